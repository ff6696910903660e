/*
 * Builds OneTimeCodeEmailViewModelImpl instances from three providers. Each get() call asks every
 * provider for its current value in constructor order (event bus, navigation manager, network
 * manager) and passes them to newInstance, which calls the constructor. The constructor is
 * private, so create() is the only way to obtain a factory.
 */
package com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel;

import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OneTimeCodeEmailViewModelImpl_Factory implements Factory<OneTimeCodeEmailViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private OneTimeCodeEmailViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public OneTimeCodeEmailViewModelImpl get() {
    // Nothing is cached here, so every call builds a new view model; whether the three
    // dependencies are shared between view models depends on what the providers return.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), networkManagerProvider.get());
  }

  public static OneTimeCodeEmailViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new OneTimeCodeEmailViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, networkManagerProvider);
  }

  /**
   * Takes ready values instead of providers, so a caller that already holds the dependencies can
   * build the view model without a factory.
   */
  public static OneTimeCodeEmailViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, NetworkManager networkManager) {
    return new OneTimeCodeEmailViewModelImpl(eventBus, navigationManager, networkManager);
  }
}
