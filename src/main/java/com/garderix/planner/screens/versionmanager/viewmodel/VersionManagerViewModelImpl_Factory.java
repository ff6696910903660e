/*
 * Builds VersionManagerViewModelImpl instances for Dagger. create captures four providers: event
 * bus, app setup, app update and navigation. Each get call resolves all four afresh and hands them
 * to newInstance. No saved state is involved here, so the view model's inputs come only from those
 * four providers.
 */
package com.garderix.planner.screens.versionmanager.viewmodel;

import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.appupdate.AppUpdateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VersionManagerViewModelImpl_Factory implements Factory<VersionManagerViewModelImpl> {
  /**
   * The factory keeps providers so that resolution happens on each get call, not at construction;
   * sharing between view models depends on each provider's scoping.
   */
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private VersionManagerViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.appUpdateManagerProvider = appUpdateManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public VersionManagerViewModelImpl get() {
    // The argument order must match the constructor exactly: event bus, app setup manager, app
    // update manager, navigation manager. A provider that throws aborts construction.
    return newInstance(eventBusProvider.get(), appSetupManagerProvider.get(), appUpdateManagerProvider.get(), navigationManagerProvider.get());
  }

  /**
   * This static method is the only way to get a factory because the constructor is private. The
   * providers are stored unchecked.
   */
  public static VersionManagerViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new VersionManagerViewModelImpl_Factory(eventBusProvider, appSetupManagerProvider, appUpdateManagerProvider, navigationManagerProvider);
  }

  /**
   * Lets a caller build the view model from values it already holds, with no providers involved;
   * get delegates here after resolving.
   */
  public static VersionManagerViewModelImpl newInstance(DhEventBus eventBus,
      AppSetupManager appSetupManager, AppUpdateManager appUpdateManager,
      NavigationManager navigationManager) {
    return new VersionManagerViewModelImpl(eventBus, appSetupManager, appUpdateManager, navigationManager);
  }
}
