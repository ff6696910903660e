/*
 * Builds UnlockCertificateViewModelImpl instances from providers for the event bus, navigation
 * manager and core API. create stores the providers once; each get call then pulls one value from
 * every provider and passes them, in constructor order, to newInstance.
 */
package com.garderix.planner.screens.menu.unlockcertificate.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UnlockCertificateViewModelImpl_Factory implements Factory<UnlockCertificateViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> apiProvider;

  /**
   * Private, so instances come only through create.
   */
  private UnlockCertificateViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> apiProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UnlockCertificateViewModelImpl get() {
    // Providers are queried on every call, so whether two view models share a dependency depends
    // on how each provider is scoped.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), apiProvider.get());
  }

  public static UnlockCertificateViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> apiProvider) {
    return new UnlockCertificateViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, apiProvider);
  }

  /**
   * get delegates here, keeping construction in one place; it can also be called directly with
   * ready values.
   */
  public static UnlockCertificateViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, CoreApi api) {
    return new UnlockCertificateViewModelImpl(eventBus, navigationManager, api);
  }
}
