/*
 * Builds RtkMenuViewModelImpl objects for Dagger: create wraps the three dependency providers, and
 * each get call asks every provider for a value and hands the values to newInstance. Dependencies
 * are resolved on each get call rather than when the factory is built.
 */
package com.garderix.planner.screens.menu.rtkmenu.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RtkMenuViewModelImpl_Factory implements Factory<RtkMenuViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private RtkMenuViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<NavigationManager> navigationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.coreApiProvider = coreApiProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public RtkMenuViewModelImpl get() {
    // Each call reaches the constructor through newInstance, so every get returns a new view
    // model. The argument order must match the constructor's parameters.
    return newInstance(eventBusProvider.get(), coreApiProvider.get(), navigationManagerProvider.get());
  }

  public static RtkMenuViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<NavigationManager> navigationManagerProvider) {
    return new RtkMenuViewModelImpl_Factory(eventBusProvider, coreApiProvider, navigationManagerProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the view model without a
   * factory object.
   */
  public static RtkMenuViewModelImpl newInstance(DhEventBus eventBus, CoreApi coreApi,
      NavigationManager navigationManager) {
    return new RtkMenuViewModelImpl(eventBus, coreApi, navigationManager);
  }
}
