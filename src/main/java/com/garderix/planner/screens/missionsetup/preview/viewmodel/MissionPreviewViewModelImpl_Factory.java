/*
 * Builds MissionPreviewViewModelImpl instances for Dagger from thirty-two dependency providers.
 * create only stores the providers and resolves none of them. Each later get() call resolves every
 * provider once, in declaration order, and hands the results to newInstance, which calls the view
 * model constructor with them in the same positions. Nothing is cached here, so every get() yields
 * a new view model; whether the dependencies themselves are new or shared is up to each Provider.
 * The static newInstance also lets a caller that already holds the resolved objects build the view
 * model without any Provider wrappers.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.core.planner.parametric.service.PluginService;
import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.calibration.CalibrationManager;
import com.garderix.planner.model.customactions.CustomBindingsManager;
import com.garderix.planner.model.devicelocation.DeviceLocationManager;
import com.garderix.planner.model.download.DownloadManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.dronestate.DroneStateObserver;
import com.garderix.planner.model.flight.FlightManager;
import com.garderix.planner.model.launchsettingsprofiles.LaunchSettingsProfilesManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.livestreaming.LiveStreamingManager;
import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager;
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository;
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.sound.SoundManager;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.model.tiles.manager.MapTileLoader;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Dagger's Factory so the graph can call get() each time it needs a
 * MissionPreviewViewModelImpl. The class is final and its constructor is private, so the only
 * entry points are create and the static newInstance. The suppressed warnings cover unchecked and
 * raw generic use plus two Kotlin interop inspections about internal declarations, and they change
 * no behaviour.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MissionPreviewViewModelImpl_Factory implements Factory<MissionPreviewViewModelImpl> {
  // Every field holds a Provider rather than the object itself, so nothing is resolved when the
  // factory is built. Each field is final, is written once in the constructor and is read only in
  // get().
  private final Provider<DhEventBus> eventBusProvider;

  // Passed through unchanged as the state argument; this factory never reads or alters the handle
  // itself.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  // Named without the Provider suffix, yet it is itself a Provider of MapsProvider, so
  // mapsProvider.get() yields the MapsProvider instance rather than another provider.
  private final Provider<MapsProvider> mapsProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<PluginService> pluginServiceProvider;

  private final Provider<FlightManager> flightManagerProvider;

  private final Provider<MapTileLoader> mapTileLoaderProvider;

  // Like mapsProvider, this field is a Provider whose get() returns a StringProvider, not the
  // string provider itself.
  private final Provider<StringProvider> stringProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  // The field and parameter names use the spelling license, while the type is LicenceManager;
  // searches for this dependency need both spellings.
  private final Provider<LicenceManager> licenseManagerProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  // Holds the DroneProfileManager and reaches newInstance as the profileManager parameter, the
  // nineteenth argument.
  private final Provider<DroneProfileManager> profileManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DroneStateObserver> droneStateObserverProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  // Supplies the CustomBindingsManager, which newInstance receives as bindingsManager.
  private final Provider<CustomBindingsManager> bindingsManagerProvider;

  private final Provider<CalibrationManager> calibrationManagerProvider;

  private final Provider<LiveStreamingManager> liveStreamingManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  // Supplies the InspectionHistoryRepository, which newInstance receives as inspectionRepository.
  private final Provider<InspectionHistoryRepository> inspectionRepositoryProvider;

  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  private final Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider;

  private final Provider<MissionProgressRepository> missionProgressRepositoryProvider;

  // The thirty-second and last dependency, kept last in the constructor, create, get and
  // newInstance alike.
  private final Provider<LaunchSettingsProfilesManager> launchSettingsProfilesManagerProvider;

  // Only stores the references and performs no null checks. A null Provider therefore surfaces as
  // a NullPointerException on the first get() call, not here. The constructor is private, so
  // instances come only from create.
  private MissionPreviewViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<StateManager> stateManagerProvider, Provider<SyncManager> syncManagerProvider,
      Provider<MapsProvider> mapsProvider, Provider<SoundManager> soundManagerProvider,
      Provider<PluginService> pluginServiceProvider, Provider<FlightManager> flightManagerProvider,
      Provider<MapTileLoader> mapTileLoaderProvider, Provider<StringProvider> stringProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenseManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DroneProfileManager> profileManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<CalibrationManager> calibrationManagerProvider,
      Provider<LiveStreamingManager> liveStreamingManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<MissionProgressRepository> missionProgressRepositoryProvider,
      Provider<LaunchSettingsProfilesManager> launchSettingsProfilesManagerProvider) {
    // Assignments follow the parameter order one to one. Because every field is final, these are
    // the only writes, and the factory's own state never changes after construction.
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coreApiProvider = coreApiProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.mapsProvider = mapsProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.mapTileLoaderProvider = mapTileLoaderProvider;
    this.stringProvider = stringProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.droneStateObserverProvider = droneStateObserverProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.bindingsManagerProvider = bindingsManagerProvider;
    this.calibrationManagerProvider = calibrationManagerProvider;
    this.liveStreamingManagerProvider = liveStreamingManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
    this.prePlannedMissionsManagerProvider = prePlannedMissionsManagerProvider;
    this.missionProgressRepositoryProvider = missionProgressRepositoryProvider;
    this.launchSettingsProfilesManagerProvider = launchSettingsProfilesManagerProvider;
  }

  // Each call resolves all thirty-two providers anew and builds a fresh view model. Java evaluates
  // arguments left to right, so eventBusProvider is asked first and
  // launchSettingsProfilesManagerProvider last. If any provider's get() throws, the providers
  // after it are never asked and no view model is built.
  @Override
  public MissionPreviewViewModelImpl get() {
    return newInstance(eventBusProvider.get(), stateProvider.get(), coreApiProvider.get(), stateManagerProvider.get(), syncManagerProvider.get(), mapsProvider.get(), soundManagerProvider.get(), pluginServiceProvider.get(), flightManagerProvider.get(), mapTileLoaderProvider.get(), stringProvider.get(), networkManagerProvider.get(), licenseManagerProvider.get(), missionManagerProvider.get(), galleryManagerProvider.get(), appSetupManagerProvider.get(), userDataManagerProvider.get(), downloadManagerProvider.get(), profileManagerProvider.get(), navigationManagerProvider.get(), droneStateObserverProvider.get(), userDataRepositoryProvider.get(), bindingsManagerProvider.get(), calibrationManagerProvider.get(), liveStreamingManagerProvider.get(), droneLocationManagerProvider.get(), deviceLocationManagerProvider.get(), inspectionRepositoryProvider.get(), globalSettingsRepositoryProvider.get(), prePlannedMissionsManagerProvider.get(), missionProgressRepositoryProvider.get(), launchSettingsProfilesManagerProvider.get());
  }

  // Returns a new factory on every call and keeps no reference to it. It takes the same providers
  // in the same order as the private constructor and resolves none of them at this point.
  public static MissionPreviewViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<SavedStateHandle> stateProvider,
      Provider<CoreApi> coreApiProvider, Provider<StateManager> stateManagerProvider,
      Provider<SyncManager> syncManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<SoundManager> soundManagerProvider, Provider<PluginService> pluginServiceProvider,
      Provider<FlightManager> flightManagerProvider,
      Provider<MapTileLoader> mapTileLoaderProvider, Provider<StringProvider> stringProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenseManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DroneProfileManager> profileManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<CalibrationManager> calibrationManagerProvider,
      Provider<LiveStreamingManager> liveStreamingManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<MissionProgressRepository> missionProgressRepositoryProvider,
      Provider<LaunchSettingsProfilesManager> launchSettingsProfilesManagerProvider) {
    return new MissionPreviewViewModelImpl_Factory(eventBusProvider, stateProvider, coreApiProvider, stateManagerProvider, syncManagerProvider, mapsProvider, soundManagerProvider, pluginServiceProvider, flightManagerProvider, mapTileLoaderProvider, stringProvider, networkManagerProvider, licenseManagerProvider, missionManagerProvider, galleryManagerProvider, appSetupManagerProvider, userDataManagerProvider, downloadManagerProvider, profileManagerProvider, navigationManagerProvider, droneStateObserverProvider, userDataRepositoryProvider, bindingsManagerProvider, calibrationManagerProvider, liveStreamingManagerProvider, droneLocationManagerProvider, deviceLocationManagerProvider, inspectionRepositoryProvider, globalSettingsRepositoryProvider, prePlannedMissionsManagerProvider, missionProgressRepositoryProvider, launchSettingsProfilesManagerProvider);
  }

  // Builds the view model directly from already-resolved objects, with no Provider in between.
  // Because get() routes through this method, a change to the view model's constructor signature
  // only has to be mirrored here and in the parameter lists above. Every argument is forwarded
  // unchanged and in order, null included, and the constructor decides what to do with it.
  public static MissionPreviewViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      CoreApi coreApi, StateManager stateManager, SyncManager syncManager, MapsProvider mapsProvider,
      SoundManager soundManager, PluginService pluginService, FlightManager flightManager,
      MapTileLoader mapTileLoader, StringProvider stringProvider, NetworkManager networkManager,
      LicenceManager licenseManager, MissionManager missionManager, GalleryManager galleryManager,
      AppSetupManager appSetupManager, UserDataManager userDataManager,
      DownloadManager downloadManager, DroneProfileManager profileManager,
      NavigationManager navigationManager, DroneStateObserver droneStateObserver,
      UserDataRepository userDataRepository, CustomBindingsManager bindingsManager,
      CalibrationManager calibrationManager, LiveStreamingManager liveStreamingManager,
      DroneLocationManager droneLocationManager, DeviceLocationManager deviceLocationManager,
      InspectionHistoryRepository inspectionRepository,
      GlobalSettingsRepository globalSettingsRepository,
      PrePlannedMissionsManager prePlannedMissionsManager,
      MissionProgressRepository missionProgressRepository,
      LaunchSettingsProfilesManager launchSettingsProfilesManager) {
    return new MissionPreviewViewModelImpl(eventBus, state, coreApi, stateManager, syncManager, mapsProvider, soundManager, pluginService, flightManager, mapTileLoader, stringProvider, networkManager, licenseManager, missionManager, galleryManager, appSetupManager, userDataManager, downloadManager, profileManager, navigationManager, droneStateObserver, userDataRepository, bindingsManager, calibrationManager, liveStreamingManager, droneLocationManager, deviceLocationManager, inspectionRepository, globalSettingsRepository, prePlannedMissionsManager, missionProgressRepository, launchSettingsProfilesManager);
  }
}
