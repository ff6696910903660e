/*
 * Builds ConfirmEmailViewModelImpl instances for Dagger. create stores five providers: event bus,
 * saved state, navigation, network and user data. Each get call resolves every one of them and
 * passes the results to newInstance in constructor order. Because providers, not values, are kept,
 * each view model gets whatever its providers return at that moment.
 */
package com.garderix.planner.screens.weblogin.confirmemail.viewModel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfirmEmailViewModelImpl_Factory implements Factory<ConfirmEmailViewModelImpl> {
  /**
   * All five fields hold providers that are resolved lazily, once per get call; construction of
   * the factory resolves nothing.
   */
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private ConfirmEmailViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public ConfirmEmailViewModelImpl get() {
    // Resolves five providers in a fixed order: event bus, saved state, navigation manager,
    // network manager, user data manager. Reordering them here would pass values to the wrong
    // constructor parameters where the types match, and fail to compile elsewhere.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), networkManagerProvider.get(), userDataManagerProvider.get());
  }

  /**
   * The private constructor leaves this as the single way to build the factory. Arguments are not
   * checked, so a null provider fails only later, in get.
   */
  public static ConfirmEmailViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new ConfirmEmailViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, networkManagerProvider, userDataManagerProvider);
  }

  /**
   * Builds the view model directly from resolved values without any provider; get uses this same
   * path after resolving its five providers.
   */
  public static ConfirmEmailViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager, NetworkManager networkManager,
      UserDataManager userDataManager) {
    return new ConfirmEmailViewModelImpl(eventBus, state, navigationManager, networkManager, userDataManager);
  }
}
