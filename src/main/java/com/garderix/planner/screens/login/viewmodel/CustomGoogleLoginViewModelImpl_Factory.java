/*
 * Builds a CustomGoogleLoginViewModelImpl for Dagger from four Providers: event bus, navigation
 * manager, network manager and user data manager. create stores them. get resolves one value from
 * each and passes them to newInstance in that order, and newInstance calls the constructor. Unlike
 * the other view models here, this one takes no SavedStateHandle.
 */
package com.garderix.planner.screens.login.viewmodel;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomGoogleLoginViewModelImpl_Factory implements Factory<CustomGoogleLoginViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  /**
   * The parameter order here differs from LoginViewModelImpl_Factory; navigation comes second and
   * user data last.
   */
  private CustomGoogleLoginViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public CustomGoogleLoginViewModelImpl get() {
    // Each call resolves every provider again. Swapping two arguments of the same
    // position-sensitive types would still compile only if the types matched, so the order follows
    // the constructor's.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), networkManagerProvider.get(), userDataManagerProvider.get());
  }

  public static CustomGoogleLoginViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    // The constructor is private, so this static method is the only way to obtain a factory.
    return new CustomGoogleLoginViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, networkManagerProvider, userDataManagerProvider);
  }

  /**
   * Builds the view model directly from ready values, skipping all providers.
   */
  public static CustomGoogleLoginViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, NetworkManager networkManager,
      UserDataManager userDataManager) {
    return new CustomGoogleLoginViewModelImpl(eventBus, navigationManager, networkManager, userDataManager);
  }
}
