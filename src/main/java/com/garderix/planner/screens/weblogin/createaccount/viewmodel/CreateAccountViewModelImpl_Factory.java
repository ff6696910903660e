/*
 * Builds CreateAccountViewModelImpl instances for Dagger from five providers held as fields.
 * create wraps the providers in a factory. Each get call resolves every provider again and passes
 * the results, in constructor order, to newInstance, which calls the constructor directly. Whether
 * a dependency is shared or new on each call depends on how its provider was bound, not on this
 * class.
 */
package com.garderix.planner.screens.weblogin.createaccount.viewmodel;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateAccountViewModelImpl_Factory implements Factory<CreateAccountViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  /**
   * The constructor is private, so instances come only from create. It stores the providers
   * without calling them, so no dependency is resolved until get runs.
   */
  private CreateAccountViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<StringProvider> stringProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.stringProvider = stringProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public CreateAccountViewModelImpl get() {
    // The argument order must match the constructor's parameter order. The five types all differ,
    // so a mismatch fails to compile instead of mixing values.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), networkManagerProvider.get(), stringProvider.get(), userDataManagerProvider.get());
  }

  public static CreateAccountViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<StringProvider> stringProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new CreateAccountViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, networkManagerProvider, stringProvider, userDataManagerProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build the view model without going
   * through providers.
   */
  public static CreateAccountViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, NetworkManager networkManager,
      StringProvider stringProvider, UserDataManager userDataManager) {
    return new CreateAccountViewModelImpl(eventBus, navigationManager, networkManager, stringProvider, userDataManager);
  }
}
