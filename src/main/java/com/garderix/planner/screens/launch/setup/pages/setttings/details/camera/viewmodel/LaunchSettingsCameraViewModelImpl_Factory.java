/*
 * Builds LaunchSettingsCameraViewModelImpl objects for Dagger from three stored providers: logger,
 * event bus and navigation manager. Each get() resolves all three and passes them to newInstance,
 * which calls the constructor in matching order. create() wires a new factory, and newInstance
 * serves callers that already hold the dependencies.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchSettingsCameraViewModelImpl_Factory implements Factory<LaunchSettingsCameraViewModelImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public LaunchSettingsCameraViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public LaunchSettingsCameraViewModelImpl get() {
    // Every call constructs a new view model. Only the providers' own scoping decides whether the
    // logger, event bus or navigation manager objects are shared.
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get());
  }

  public static LaunchSettingsCameraViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new LaunchSettingsCameraViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider);
  }

  public static LaunchSettingsCameraViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager) {
    return new LaunchSettingsCameraViewModelImpl(logger, eventBus, navigationManager);
  }
}
