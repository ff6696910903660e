/*
 * Builds TelemetryViewModelImpl for Dagger from five providers. get() pulls one value from each
 * provider and passes them, in constructor order, to newInstance, which calls the constructor
 * directly. create() only wraps the providers, so no dependency is fetched until get() runs.
 * newInstance also serves callers that already hold the dependencies.
 */
package com.garderix.planner.screens.main.nested.telemetry.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TelemetryViewModelImpl_Factory implements Factory<TelemetryViewModelImpl> {
  /**
   * Each field holds a provider rather than a value, so every get() call asks each provider again.
   * Whether that returns shared or fresh objects depends on how each binding is scoped.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> apiProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  public TelemetryViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> apiProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.apiProvider = apiProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
  }

  @Override
  public TelemetryViewModelImpl get() {
    // Arguments are positional and must follow the constructor's parameter order: logger, event
    // bus, navigation manager, API, then drone location manager.
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), apiProvider.get(), droneLocationManagerProvider.get());
  }

  public static TelemetryViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> apiProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider) {
    return new TelemetryViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, apiProvider, droneLocationManagerProvider);
  }

  public static TelemetryViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, CoreApi api,
      DroneLocationManager droneLocationManager) {
    return new TelemetryViewModelImpl(logger, eventBus, navigationManager, api, droneLocationManager);
  }
}
