/*
 * Builds LimitsViewModelImpl instances for Dagger. create stores three providers. Each get call
 * reads one value from every provider and passes them to newInstance, which runs the constructor.
 * newInstance also accepts dependencies directly, without providers.
 */
package com.garderix.planner.screens.menu.limits.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LimitsViewModelImpl_Factory implements Factory<LimitsViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private LimitsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public LimitsViewModelImpl get() {
    // The order here is event bus, navigation manager, then core API. That differs from the
    // instructions factory and must match the LimitsViewModelImpl constructor.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), coreApiProvider.get());
  }

  public static LimitsViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider) {
    return new LimitsViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, coreApiProvider);
  }

  /**
   * Each call constructs a new view model; nothing is cached.
   */
  public static LimitsViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, CoreApi coreApi) {
    return new LimitsViewModelImpl(eventBus, navigationManager, coreApi);
  }
}
