/*
 * Builds AboutViewModelImpl instances, holding one provider for each of the six constructor
 * dependencies. create wraps the providers in a factory; get asks each provider for a value and
 * passes them, in constructor order, to newInstance, which calls the constructor directly. The
 * static newInstance also lets a caller that already holds the dependencies build the view model
 * without providers.
 */
package com.garderix.planner.screens.about.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.appupdate.AppUpdateManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AboutViewModelImpl_Factory implements Factory<AboutViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  /**
   * The constructor is private, so create is the way to obtain a factory; it only stores the
   * providers and resolves nothing until get.
   */
  private AboutViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<AppSetupManager> appSetupManagerProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.coreApiProvider = coreApiProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.appUpdateManagerProvider = appUpdateManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
  }

  /**
   * Each call asks every provider again and returns a new AboutViewModelImpl.
   */
  @Override
  public AboutViewModelImpl get() {
    return newInstance(eventBusProvider.get(), coreApiProvider.get(), appSetupManagerProvider.get(), appUpdateManagerProvider.get(), navigationManagerProvider.get(), droneProfileManagerProvider.get());
  }

  public static AboutViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<AppSetupManager> appSetupManagerProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider) {
    return new AboutViewModelImpl_Factory(eventBusProvider, coreApiProvider, appSetupManagerProvider, appUpdateManagerProvider, navigationManagerProvider, droneProfileManagerProvider);
  }

  /**
   * The argument order here must match AboutViewModelImpl's constructor, since values are passed
   * straight through.
   */
  public static AboutViewModelImpl newInstance(DhEventBus eventBus, CoreApi coreApi,
      AppSetupManager appSetupManager, AppUpdateManager appUpdateManager,
      NavigationManager navigationManager, DroneProfileManager droneProfileManager) {
    return new AboutViewModelImpl(eventBus, coreApi, appSetupManager, appUpdateManager, navigationManager, droneProfileManager);
  }
}
