/*
 * Builds LteSetupViewModelImpl objects from three providers. create only stores them, and each get
 * resolves all three in constructor order and passes the values to newInstance, which calls the
 * constructor. get builds a new view model every time, so any sharing is up to the caller.
 */
package com.garderix.planner.screens.menu.lte.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LteSetupViewModelImpl_Factory implements Factory<LteSetupViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private LteSetupViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.coreApiProvider = coreApiProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public LteSetupViewModelImpl get() {
    // Providers are resolved here, not in create, so each call may get fresh dependencies when the
    // providers build them on request.
    return newInstance(eventBusProvider.get(), coreApiProvider.get(), navigationManagerProvider.get());
  }

  public static LteSetupViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new LteSetupViewModelImpl_Factory(eventBusProvider, coreApiProvider, navigationManagerProvider);
  }

  public static LteSetupViewModelImpl newInstance(DhEventBus eventBus, CoreApi coreApi,
      NavigationManager navigationManager) {
    // The argument order follows the constructor. A change there must be repeated here, in create
    // and in get.
    return new LteSetupViewModelImpl(eventBus, coreApi, navigationManager);
  }
}
