/*
 * Builds UpdateHomeLocationViewModelImpl instances for Dagger from 22 dependency providers.
 * create() stores the providers in a new factory, and each get() call then pulls one value from
 * every provider and passes them to newInstance(), which calls the view model constructor. The
 * providers are fixed when the factory is built and shared by every object it produces, so one
 * factory can yield many view models, each receiving whatever its providers return at that moment.
 * Adding or removing a view model dependency means changing the fields, the constructor, create(),
 * get() and newInstance() together, keeping the same order in each.
 */
package com.garderix.planner.screens.menu.updatehomeposition.viewmodel;

import androidx.lifecycle.SavedStateHandle;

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
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.sound.SoundManager;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Dagger's Factory so the view model can be requested through get(). Nothing is cached
 * here, and every get() constructs a fresh view model.
 */
public final class UpdateHomeLocationViewModelImpl_Factory implements Factory<UpdateHomeLocationViewModelImpl> {
  /**
   * Each field holds the provider for one constructor argument, in the constructor's parameter
   * order. None of them is read until get() runs, so dependencies are resolved separately for each
   * view model.
   */
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Supplies the SavedStateHandle, which under Hilt's ViewModelComponent belongs to the one view
   * model being built. get() reads it anew for every instance.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<MapsProvider> mapsProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<PluginService> pluginServiceProvider;

  private final Provider<FlightManager> flightManagerProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * GlobalSettings is injected alongside GlobalSettingsRepository further down. They are separate
   * bindings, and each provider is queried independently.
   */
  private final Provider<GlobalSettings> globalSettingsProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  private final Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider;

  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<LicenceManager> licenseManagerProvider;

  /**
   * Private, so instances come only from create(). The parameter order here matches the call in
   * create(), and the two must stay aligned.
   */
  private UpdateHomeLocationViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<StateManager> stateManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<SoundManager> soundManagerProvider, Provider<PluginService> pluginServiceProvider,
      Provider<FlightManager> flightManagerProvider, Provider<StringProvider> stringProvider,
      Provider<GlobalSettings> globalSettingsProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenseManagerProvider) {
    // Plain assignments with no null checks: a null provider is stored as it is and only fails
    // when get() calls it.
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coreApiProvider = coreApiProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.mapsProvider = mapsProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.stringProvider = stringProvider;
    this.globalSettingsProvider = globalSettingsProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.prePlannedMissionsManagerProvider = prePlannedMissionsManagerProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.licenseManagerProvider = licenseManagerProvider;
  }

  @Override
  public UpdateHomeLocationViewModelImpl get() {
    // Arguments are evaluated left to right, so the providers are queried from the event bus
    // through to the licence manager. If one throws, the later providers are not called and no
    // view model is created. For example, a failure in flightManagerProvider, the eighth, leaves
    // the last fourteen untouched.
    return newInstance(eventBusProvider.get(), stateProvider.get(), coreApiProvider.get(), stateManagerProvider.get(), mapsProvider.get(), soundManagerProvider.get(), pluginServiceProvider.get(), flightManagerProvider.get(), stringProvider.get(), globalSettingsProvider.get(), missionManagerProvider.get(), galleryManagerProvider.get(), appSetupManagerProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), droneProfileManagerProvider.get(), droneLocationManagerProvider.get(), deviceLocationManagerProvider.get(), prePlannedMissionsManagerProvider.get(), globalSettingsRepositoryProvider.get(), networkManagerProvider.get(), licenseManagerProvider.get());
  }

  /**
   * Static entry point for obtaining the factory. It only wraps the given providers and calls none
   * of them, so building the factory is cheap and dependency failures surface later, in get().
   */
  public static UpdateHomeLocationViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<SavedStateHandle> stateProvider,
      Provider<CoreApi> coreApiProvider, Provider<StateManager> stateManagerProvider,
      Provider<MapsProvider> mapsProvider, Provider<SoundManager> soundManagerProvider,
      Provider<PluginService> pluginServiceProvider,
      Provider<FlightManager> flightManagerProvider, Provider<StringProvider> stringProvider,
      Provider<GlobalSettings> globalSettingsProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenseManagerProvider) {
    return new UpdateHomeLocationViewModelImpl_Factory(eventBusProvider, stateProvider, coreApiProvider, stateManagerProvider, mapsProvider, soundManagerProvider, pluginServiceProvider, flightManagerProvider, stringProvider, globalSettingsProvider, missionManagerProvider, galleryManagerProvider, appSetupManagerProvider, navigationManagerProvider, userDataRepositoryProvider, droneProfileManagerProvider, droneLocationManagerProvider, deviceLocationManagerProvider, prePlannedMissionsManagerProvider, globalSettingsRepositoryProvider, networkManagerProvider, licenseManagerProvider);
  }

  /**
   * Builds a view model from values that are already resolved, without going through the
   * providers. get() funnels through here, and callers holding concrete instances can use it
   * directly. The argument list mirrors the view model constructor one to one.
   */
  public static UpdateHomeLocationViewModelImpl newInstance(DhEventBus eventBus,
      SavedStateHandle state, CoreApi coreApi, StateManager stateManager, MapsProvider mapsProvider,
      SoundManager soundManager, PluginService pluginService, FlightManager flightManager,
      StringProvider stringProvider, GlobalSettings globalSettings, MissionManager missionManager,
      GalleryManager galleryManager, AppSetupManager appSetupManager,
      NavigationManager navigationManager, UserDataRepository userDataRepository,
      DroneProfileManager droneProfileManager, DroneLocationManager droneLocationManager,
      DeviceLocationManager deviceLocationManager,
      PrePlannedMissionsManager prePlannedMissionsManager,
      GlobalSettingsRepository globalSettingsRepository, NetworkManager networkManager,
      LicenceManager licenseManager) {
    // Passes every argument positionally with no checks, so nulls reach the view model constructor
    // unchanged.
    return new UpdateHomeLocationViewModelImpl(eventBus, state, coreApi, stateManager, mapsProvider, soundManager, pluginService, flightManager, stringProvider, globalSettings, missionManager, galleryManager, appSetupManager, navigationManager, userDataRepository, droneProfileManager, droneLocationManager, deviceLocationManager, prePlannedMissionsManager, globalSettingsRepository, networkManager, licenseManager);
  }
}
