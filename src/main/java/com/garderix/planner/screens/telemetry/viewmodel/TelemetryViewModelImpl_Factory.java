/*
 * Builds TelemetryViewModelImpl instances for Dagger. create stores seven providers. Each get call
 * reads every provider once, in constructor order, and hands the values to newInstance, which
 * calls the view model's constructor. Nothing is cached here, so every get yields a fresh view
 * model. Dependencies are shared only when their providers share them. This view model receives no
 * SavedStateHandle among its arguments.
 */
package com.garderix.planner.screens.telemetry.viewmodel;

import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.devicelocation.DeviceLocationManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.telemetry.TelemetryManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TelemetryViewModelImpl_Factory implements Factory<TelemetryViewModelImpl> {
  /**
   * Provider fields are final and assigned once by the constructor. All seven must be non-null
   * before get runs, since get reads each of them.
   */
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> apiProvider;

  private final Provider<TelemetryManager> telemetryManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  private final Provider<GlobalSettingsRepository> settingsRepositoryProvider;

  /**
   * Private, so callers go through create. Storing the providers calls none of them, so nothing is
   * resolved until get.
   */
  private TelemetryViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> apiProvider,
      Provider<TelemetryManager> telemetryManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<GlobalSettingsRepository> settingsRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.apiProvider = apiProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public TelemetryViewModelImpl get() {
    // Arguments are evaluated left to right. A provider that throws stops the build, and the
    // providers after it are never called.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), apiProvider.get(), telemetryManagerProvider.get(), droneLocationManagerProvider.get(), deviceLocationManagerProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call rather than a shared instance.
   */
  public static TelemetryViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> apiProvider,
      Provider<TelemetryManager> telemetryManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<GlobalSettingsRepository> settingsRepositoryProvider) {
    return new TelemetryViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, apiProvider, telemetryManagerProvider, droneLocationManagerProvider, deviceLocationManagerProvider, settingsRepositoryProvider);
  }

  public static TelemetryViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, CoreApi api, TelemetryManager telemetryManager,
      DroneLocationManager droneLocationManager, DeviceLocationManager deviceLocationManager,
      GlobalSettingsRepository settingsRepository) {
    // Argument order must match TelemetryViewModelImpl's constructor. newInstance lets callers
    // that already hold the values skip the providers.
    return new TelemetryViewModelImpl(eventBus, navigationManager, api, telemetryManager, droneLocationManager, deviceLocationManager, settingsRepository);
  }
}
