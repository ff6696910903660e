/*
 * Builds StartSimulationViewModelImpl instances for Dagger from twenty-four dependency providers.
 * create stores the providers without resolving any of them. Each later get call asks every
 * provider for a value and hands all twenty-four to newInstance, which passes them to the view
 * model constructor in the same fixed order. Nothing is cached, so every get returns a new view
 * model, and whether its dependencies are shared with other view models depends on how each
 * provider is bound. newInstance also serves any caller that already holds the dependency objects
 * and wants to skip the providers.
 */
package com.garderix.planner.screens.menu.startsimulation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.SystemData;
import com.garderix.core.common.entities.globalsettings.GlobalSettings;
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.core.planner.parametric.service.PluginService;
import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.devicelocation.DeviceLocationManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.flight.FlightManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager;
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.sound.SoundManager;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StartSimulationViewModelImpl_Factory implements Factory<StartSimulationViewModelImpl> {
  // Each field holds a provider, not a value. A dependency is fetched only when get runs, and
  // again on every later get.
  private final Provider<DhEventBus> eventBusProvider;

  // SavedStateHandle is the AndroidX per-view-model saved-state map. The view model receives
  // whatever this provider returns at the moment get runs.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<SystemData> systemDataProvider;

  // The field is a Provider of MapsProvider, so its get yields the MapsProvider itself, which is
  // passed on unchanged.
  private final Provider<MapsProvider> mapsProvider;

  private final Provider<StateManager> stateManagerProvider;

  // The fragment's members injector also takes a SoundManager provider. The view model gets its
  // own value from this one, and it is the same object only if the binding is scoped.
  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<PluginService> pluginServiceProvider;

  private final Provider<FlightManager> flightManagerProvider;

  // The GlobalSettings value and its repository come from two separate providers, so the view
  // model receives them as two independent arguments.
  private final Provider<GlobalSettings> globalSettingsProvider;

  // This field is named stringProvider, with no Provider suffix, but it is still a Dagger provider
  // whose get yields the StringProvider dependency.
  private final Provider<StringProvider> stringProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneDataRepository> droneDataRepositoryProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  private final Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider;

  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  // The field and parameters spell license while the type is LicenceManager. All of them refer to
  // the same last constructor argument.
  private final Provider<LicenceManager> licenseManagerProvider;

  // Private, so instances come only from create. The body only stores references and calls no
  // provider, so building the factory never touches a dependency.
  private StartSimulationViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<SystemData> systemDataProvider, Provider<MapsProvider> mapsProvider,
      Provider<StateManager> stateManagerProvider, Provider<SoundManager> soundManagerProvider,
      Provider<PluginService> pluginServiceProvider, Provider<FlightManager> flightManagerProvider,
      Provider<GlobalSettings> globalSettingsProvider, Provider<StringProvider> stringProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenseManagerProvider) {
    // These assignments only copy references. Every field is final, so the wiring a factory
    // receives at create stays fixed for its whole lifetime.
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coreApiProvider = coreApiProvider;
    this.systemDataProvider = systemDataProvider;
    this.mapsProvider = mapsProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.globalSettingsProvider = globalSettingsProvider;
    this.stringProvider = stringProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneDataRepositoryProvider = droneDataRepositoryProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.prePlannedMissionsManagerProvider = prePlannedMissionsManagerProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.licenseManagerProvider = licenseManagerProvider;
  }

  @Override
  public StartSimulationViewModelImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order.
    // If one get throws, the later providers are never called and no view model is created.
    return newInstance(eventBusProvider.get(), stateProvider.get(), coreApiProvider.get(), systemDataProvider.get(), mapsProvider.get(), stateManagerProvider.get(), soundManagerProvider.get(), pluginServiceProvider.get(), flightManagerProvider.get(), globalSettingsProvider.get(), stringProvider.get(), missionManagerProvider.get(), galleryManagerProvider.get(), appSetupManagerProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), droneDataRepositoryProvider.get(), droneProfileManagerProvider.get(), droneLocationManagerProvider.get(), deviceLocationManagerProvider.get(), prePlannedMissionsManagerProvider.get(), globalSettingsRepositoryProvider.get(), networkManagerProvider.get(), licenseManagerProvider.get());
  }

  // Static entry point that wraps the providers in a new factory. It adds no checks, so a null
  // provider only surfaces when get first calls it.
  public static StartSimulationViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<SystemData> systemDataProvider, Provider<MapsProvider> mapsProvider,
      Provider<StateManager> stateManagerProvider, Provider<SoundManager> soundManagerProvider,
      Provider<PluginService> pluginServiceProvider, Provider<FlightManager> flightManagerProvider,
      Provider<GlobalSettings> globalSettingsProvider, Provider<StringProvider> stringProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenseManagerProvider) {
    return new StartSimulationViewModelImpl_Factory(eventBusProvider, stateProvider, coreApiProvider, systemDataProvider, mapsProvider, stateManagerProvider, soundManagerProvider, pluginServiceProvider, flightManagerProvider, globalSettingsProvider, stringProvider, missionManagerProvider, galleryManagerProvider, appSetupManagerProvider, navigationManagerProvider, userDataRepositoryProvider, droneDataRepositoryProvider, droneProfileManagerProvider, droneLocationManagerProvider, deviceLocationManagerProvider, prePlannedMissionsManagerProvider, globalSettingsRepositoryProvider, networkManagerProvider, licenseManagerProvider);
  }

  // Bypasses the providers entirely, so a caller holding concrete dependencies can build the view
  // model directly. Parameter order mirrors the StartSimulationViewModelImpl constructor one to
  // one, because the arguments pass through unchanged.
  public static StartSimulationViewModelImpl newInstance(DhEventBus eventBus,
      SavedStateHandle state, CoreApi coreApi, SystemData systemData, MapsProvider mapsProvider,
      StateManager stateManager, SoundManager soundManager, PluginService pluginService,
      FlightManager flightManager, GlobalSettings globalSettings, StringProvider stringProvider,
      MissionManager missionManager, GalleryManager galleryManager, AppSetupManager appSetupManager,
      NavigationManager navigationManager, UserDataRepository userDataRepository,
      DroneDataRepository droneDataRepository, DroneProfileManager droneProfileManager,
      DroneLocationManager droneLocationManager, DeviceLocationManager deviceLocationManager,
      PrePlannedMissionsManager prePlannedMissionsManager,
      GlobalSettingsRepository globalSettingsRepository, NetworkManager networkManager,
      LicenceManager licenseManager) {
    // No instance is kept here, so any reuse of the view model across calls must come from whoever
    // calls this.
    return new StartSimulationViewModelImpl(eventBus, state, coreApi, systemData, mapsProvider, stateManager, soundManager, pluginService, flightManager, globalSettings, stringProvider, missionManager, galleryManager, appSetupManager, navigationManager, userDataRepository, droneDataRepository, droneProfileManager, droneLocationManager, deviceLocationManager, prePlannedMissionsManager, globalSettingsRepository, networkManager, licenseManager);
  }
}
