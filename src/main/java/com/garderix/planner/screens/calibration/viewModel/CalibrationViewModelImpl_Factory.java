/*
 * Builds CalibrationViewModelImpl instances for Dagger from 44 Provider fields, one per
 * constructor argument of the view model. create() is the only way to get a factory because the
 * constructor is private, and it stores the providers without checking them. Each get() asks every
 * provider for one value, left to right in constructor order, and hands the results to
 * newInstance(), which calls the view model constructor, so every call returns a new view model.
 * newInstance() can also be called directly by code that already holds the 44 values.
 */
package com.garderix.planner.screens.calibration.viewModel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.SystemData;
import com.garderix.core.common.entities.globalsettings.GlobalSettings;
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository;
import com.garderix.core.common.utils.TowerInspectionRepository;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.core.planner.parametric.service.PluginService;
import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.assetmetadata.AssetMetadataManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.customactions.CustomBindingsManager;
import com.garderix.planner.model.devicelocation.DeviceLocationManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.dronestate.DroneStateObserver;
import com.garderix.planner.model.flight.FlightManager;
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager;
import com.garderix.planner.model.image.ImageManager;
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager;
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.livestreaming.LiveStreamingManager;
import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager;
import com.garderix.planner.model.permissions.AndroidPermissionManager;
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository;
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository;
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository;
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository;
import com.garderix.planner.model.persistance.repositories.state.StateRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository;
import com.garderix.planner.model.sound.SoundManager;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.model.taskorder.TaskOrderManager;
import com.garderix.planner.model.tiles.manager.MapTileLoader;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class CalibrationViewModelImpl_Factory implements Factory<CalibrationViewModelImpl> {
  /**
   * First of 44 provider fields; the fields, the constructor, create(), get() and newInstance()
   * all list the dependencies in one order, and that order must match the CalibrationViewModelImpl
   * constructor.
   */
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Supplies the SavedStateHandle passed as the second argument; Hilt binds SavedStateHandle in
   * ViewModelComponent, the component BindsModule is installed in.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * Supplies a kotlinx.serialization Json instance; its configuration comes from whatever binding
   * provides it, not from this class.
   */
  private final Provider<Json> jsonProvider;

  private final Provider<SystemData> systemDataProvider;

  private final Provider<ImageManager> imageManagerProvider;

  private final Provider<StateManager> stateManagerProvider;

  /**
   * Named without a Provider suffix because the wrapped type is itself MapsProvider: this field is
   * a Provider<MapsProvider>, and get() on it yields the eighth constructor argument.
   */
  private final Provider<MapsProvider> mapsProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<MapTileLoader> mapTileLoaderProvider;

  private final Provider<PluginService> pluginServiceProvider;

  private final Provider<FlightManager> flightManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  private final Provider<MissionManager> missionManagerProvider;

  /**
   * GlobalSettings here and GlobalSettingsRepository from globalSettingsRepositoryProvider are
   * separate dependencies with separate providers, and both reach the view model.
   */
  private final Provider<GlobalSettings> globalSettingsProvider;

  /**
   * Like mapsProvider, this holds a Provider<StringProvider>; its get() yields the StringProvider
   * passed as the eighteenth argument.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<TaskOrderManager> taskOrderManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneStateObserver> droneStateObserverProvider;

  /**
   * The field name drops the type's prefix: it supplies a CustomBindingsManager.
   */
  private final Provider<CustomBindingsManager> bindingsManagerProvider;

  private final Provider<DroneDataRepository> droneDataRepositoryProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<AssetMetadataManager> assetMetadataManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  private final Provider<UserProgressRepository> userProgressRepositoryProvider;

  /**
   * Supplies a ManualInspectionGuidanceManager; the matching ManualInspectionGuidanceRepository
   * comes from guidanceRepositoryProvider.
   */
  private final Provider<ManualInspectionGuidanceManager> guidanceManagerProvider;

  /**
   * Supplies an InspectionFindingsManager.
   */
  private final Provider<InspectionFindingsManager> findingsManagerProvider;

  /**
   * Supplies an InspectionStandardsManager.
   */
  private final Provider<InspectionStandardsManager> standardsManagerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Separate from stateManagerProvider and stateProvider: the view model gets three distinct
   * state-related values, a StateManager, this StateRepository and a SavedStateHandle.
   */
  private final Provider<StateRepository> stateRepositoryProvider;

  /**
   * Despite the general name, this supplies an InspectionHistoryRepository; the report repository
   * has its own field below.
   */
  private final Provider<InspectionHistoryRepository> inspectionRepositoryProvider;

  private final Provider<InspectionReportRepository> inspectionReportRepositoryProvider;

  private final Provider<AndroidPermissionManager> androidPermissionManagerProvider;

  private final Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider;

  private final Provider<TowerInspectionRepository> towerInspectionRepositoryProvider;

  /**
   * Supplies a ManualInspectionGuidanceRepository, paired with the manager from
   * guidanceManagerProvider.
   */
  private final Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider;

  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  /**
   * Last of the 44 and last argument in every call below, so a dependency added to the view model
   * constructor must be added at the same position in every list in this class.
   */
  private final Provider<LiveStreamingManager> liveStreamingManagerProvider;

  /**
   * Private, so factories come only from create(). Each provider is stored as given with no null
   * check; a null provider is only noticed when get() calls it and a NullPointerException is
   * thrown.
   */
  private CalibrationViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<Json> jsonProvider, Provider<SystemData> systemDataProvider,
      Provider<ImageManager> imageManagerProvider, Provider<StateManager> stateManagerProvider,
      Provider<MapsProvider> mapsProvider, Provider<SoundManager> soundManagerProvider,
      Provider<MapTileLoader> mapTileLoaderProvider, Provider<PluginService> pluginServiceProvider,
      Provider<FlightManager> flightManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GlobalSettings> globalSettingsProvider, Provider<StringProvider> stringProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<InspectionFindingsManager> findingsManagerProvider,
      Provider<InspectionStandardsManager> standardsManagerProvider,
      Provider<SyncManager> syncManagerProvider, Provider<StateRepository> stateRepositoryProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<LiveStreamingManager> liveStreamingManagerProvider) {
    // Every field is final, so each must be assigned exactly once here or the class fails to
    // compile; no provider is called during construction, so building the factory creates none of
    // the dependencies.
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coreApiProvider = coreApiProvider;
    this.jsonProvider = jsonProvider;
    this.systemDataProvider = systemDataProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.mapsProvider = mapsProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.mapTileLoaderProvider = mapTileLoaderProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.globalSettingsProvider = globalSettingsProvider;
    this.stringProvider = stringProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.taskOrderManagerProvider = taskOrderManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneStateObserverProvider = droneStateObserverProvider;
    this.bindingsManagerProvider = bindingsManagerProvider;
    this.droneDataRepositoryProvider = droneDataRepositoryProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.assetMetadataManagerProvider = assetMetadataManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.userProgressRepositoryProvider = userProgressRepositoryProvider;
    this.guidanceManagerProvider = guidanceManagerProvider;
    this.findingsManagerProvider = findingsManagerProvider;
    this.standardsManagerProvider = standardsManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.stateRepositoryProvider = stateRepositoryProvider;
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
    this.inspectionReportRepositoryProvider = inspectionReportRepositoryProvider;
    this.androidPermissionManagerProvider = androidPermissionManagerProvider;
    this.prePlannedMissionsManagerProvider = prePlannedMissionsManagerProvider;
    this.towerInspectionRepositoryProvider = towerInspectionRepositoryProvider;
    this.guidanceRepositoryProvider = guidanceRepositoryProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
    this.liveStreamingManagerProvider = liveStreamingManagerProvider;
  }

  /**
   * Calls each provider once per invocation, in argument order because Java evaluates arguments
   * left to right; if one throws, the later providers are not called and no view model is built.
   * Whether repeated calls share dependency instances depends on each provider's own binding, not
   * on this method.
   */
  @Override
  public CalibrationViewModelImpl get() {
    // Delegates to newInstance so the mapping from values to constructor arguments is written
    // once; for example the eighth value, from mapsProvider, becomes the mapsProvider argument of
    // the view model constructor.
    return newInstance(eventBusProvider.get(), stateProvider.get(), coreApiProvider.get(), jsonProvider.get(), systemDataProvider.get(), imageManagerProvider.get(), stateManagerProvider.get(), mapsProvider.get(), soundManagerProvider.get(), mapTileLoaderProvider.get(), pluginServiceProvider.get(), flightManagerProvider.get(), networkManagerProvider.get(), licenceManagerProvider.get(), galleryManagerProvider.get(), missionManagerProvider.get(), globalSettingsProvider.get(), stringProvider.get(), userDataManagerProvider.get(), appSetupManagerProvider.get(), taskOrderManagerProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), droneStateObserverProvider.get(), bindingsManagerProvider.get(), droneDataRepositoryProvider.get(), droneProfileManagerProvider.get(), assetMetadataManagerProvider.get(), droneLocationManagerProvider.get(), deviceLocationManagerProvider.get(), userProgressRepositoryProvider.get(), guidanceManagerProvider.get(), findingsManagerProvider.get(), standardsManagerProvider.get(), syncManagerProvider.get(), stateRepositoryProvider.get(), inspectionRepositoryProvider.get(), inspectionReportRepositoryProvider.get(), androidPermissionManagerProvider.get(), prePlannedMissionsManagerProvider.get(), towerInspectionRepositoryProvider.get(), guidanceRepositoryProvider.get(), globalSettingsRepositoryProvider.get(), liveStreamingManagerProvider.get());
  }

  /**
   * Static entry point that takes the same 44 providers in the same order as the private
   * constructor and returns a new factory on each call, with no caching.
   */
  public static CalibrationViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<Json> jsonProvider, Provider<SystemData> systemDataProvider,
      Provider<ImageManager> imageManagerProvider, Provider<StateManager> stateManagerProvider,
      Provider<MapsProvider> mapsProvider, Provider<SoundManager> soundManagerProvider,
      Provider<MapTileLoader> mapTileLoaderProvider, Provider<PluginService> pluginServiceProvider,
      Provider<FlightManager> flightManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GlobalSettings> globalSettingsProvider, Provider<StringProvider> stringProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<InspectionFindingsManager> findingsManagerProvider,
      Provider<InspectionStandardsManager> standardsManagerProvider,
      Provider<SyncManager> syncManagerProvider, Provider<StateRepository> stateRepositoryProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<LiveStreamingManager> liveStreamingManagerProvider) {
    // Passes the arguments straight through; because all 44 parameter types differ, swapping two
    // of them fails to compile unless one type is assignable to the other.
    return new CalibrationViewModelImpl_Factory(eventBusProvider, stateProvider, coreApiProvider, jsonProvider, systemDataProvider, imageManagerProvider, stateManagerProvider, mapsProvider, soundManagerProvider, mapTileLoaderProvider, pluginServiceProvider, flightManagerProvider, networkManagerProvider, licenceManagerProvider, galleryManagerProvider, missionManagerProvider, globalSettingsProvider, stringProvider, userDataManagerProvider, appSetupManagerProvider, taskOrderManagerProvider, navigationManagerProvider, userDataRepositoryProvider, droneStateObserverProvider, bindingsManagerProvider, droneDataRepositoryProvider, droneProfileManagerProvider, assetMetadataManagerProvider, droneLocationManagerProvider, deviceLocationManagerProvider, userProgressRepositoryProvider, guidanceManagerProvider, findingsManagerProvider, standardsManagerProvider, syncManagerProvider, stateRepositoryProvider, inspectionRepositoryProvider, inspectionReportRepositoryProvider, androidPermissionManagerProvider, prePlannedMissionsManagerProvider, towerInspectionRepositoryProvider, guidanceRepositoryProvider, globalSettingsRepositoryProvider, liveStreamingManagerProvider);
  }

  /**
   * Builds the view model from ready-made values and skips every provider; get() uses it, and any
   * caller holding the 44 values can call it directly. It adds no checks, so a null argument
   * reaches the CalibrationViewModelImpl constructor unchanged.
   */
  public static CalibrationViewModelImpl newInstance(DhEventBus eventBus,
      SavedStateHandle state, CoreApi coreApi, Json json, SystemData systemData,
      ImageManager imageManager, StateManager stateManager, MapsProvider mapsProvider,
      SoundManager soundManager, MapTileLoader mapTileLoader, PluginService pluginService,
      FlightManager flightManager, NetworkManager networkManager, LicenceManager licenceManager,
      GalleryManager galleryManager, MissionManager missionManager, GlobalSettings globalSettings,
      StringProvider stringProvider, UserDataManager userDataManager,
      AppSetupManager appSetupManager, TaskOrderManager taskOrderManager,
      NavigationManager navigationManager, UserDataRepository userDataRepository,
      DroneStateObserver droneStateObserver, CustomBindingsManager bindingsManager,
      DroneDataRepository droneDataRepository, DroneProfileManager droneProfileManager,
      AssetMetadataManager assetMetadataManager, DroneLocationManager droneLocationManager,
      DeviceLocationManager deviceLocationManager, UserProgressRepository userProgressRepository,
      ManualInspectionGuidanceManager guidanceManager, InspectionFindingsManager findingsManager,
      InspectionStandardsManager standardsManager, SyncManager syncManager,
      StateRepository stateRepository, InspectionHistoryRepository inspectionRepository,
      InspectionReportRepository inspectionReportRepository,
      AndroidPermissionManager androidPermissionManager,
      PrePlannedMissionsManager prePlannedMissionsManager,
      TowerInspectionRepository towerInspectionRepository,
      ManualInspectionGuidanceRepository guidanceRepository,
      GlobalSettingsRepository globalSettingsRepository, LiveStreamingManager liveStreamingManager) {
    // Creates a new view model on every call; nothing here caches the result, so keeping one
    // instance per screen happens outside this class.
    return new CalibrationViewModelImpl(eventBus, state, coreApi, json, systemData, imageManager, stateManager, mapsProvider, soundManager, mapTileLoader, pluginService, flightManager, networkManager, licenceManager, galleryManager, missionManager, globalSettings, stringProvider, userDataManager, appSetupManager, taskOrderManager, navigationManager, userDataRepository, droneStateObserver, bindingsManager, droneDataRepository, droneProfileManager, assetMetadataManager, droneLocationManager, deviceLocationManager, userProgressRepository, guidanceManager, findingsManager, standardsManager, syncManager, stateRepository, inspectionRepository, inspectionReportRepository, androidPermissionManager, prePlannedMissionsManager, towerInspectionRepository, guidanceRepository, globalSettingsRepository, liveStreamingManager);
  }
}
