/*
 * Builds MainScreenViewModelImpl instances for Dagger. It holds one Provider for every constructor
 * dependency and resolves all of them each time an instance is requested. The static create method
 * is the only way to get a factory, because the constructor is private, and it just stores the 57
 * providers it receives. Each call to get asks every stored provider for a value in declaration
 * order, then passes the results to newInstance, which calls the view model constructor with the
 * same argument order. The factory keeps no other state, and the providers decide whether separate
 * get calls share dependency instances.
 */
package com.garderix.planner.screens.main.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.SystemData;
import com.garderix.core.common.entities.globalsettings.GlobalSettings;
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository;
import com.garderix.core.common.utils.TowerInspectionRepository;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager;
import com.garderix.core.planner.parametric.service.PluginService;
import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.appupdate.AppUpdateManager;
import com.garderix.planner.model.assetmetadata.AssetMetadataManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.clipboard.ClipboardManager;
import com.garderix.planner.model.customactions.CustomBindingsManager;
import com.garderix.planner.model.devicecamerainspection.DeviceCameraInspectionManager;
import com.garderix.planner.model.devicelocation.DeviceLocationManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.dronestate.DroneStateObserver;
import com.garderix.planner.model.flight.FlightManager;
import com.garderix.planner.model.forceupdateversion.ForceUpdateVersionManager;
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager;
import com.garderix.planner.model.image.ImageManager;
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager;
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.livestreaming.LiveStreamingManager;
import com.garderix.planner.model.manualinspection.ManualInspectionManager;
import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager;
import com.garderix.planner.model.organizationchecklist.OrganizationChecklistManager;
import com.garderix.planner.model.permissions.AndroidPermissionManager;
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository;
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository;
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository;
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository;
import com.garderix.planner.model.persistance.repositories.site.SiteRepository;
import com.garderix.planner.model.persistance.repositories.state.StateRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository;
import com.garderix.planner.model.sound.SoundManager;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.model.taskorder.TaskOrderManager;
import com.garderix.planner.model.tiles.manager.MapTileLoader;
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager;
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata.ImportDataManager;
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage.SiteStorageManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;
import com.garderix.planner.utils.GlobalExceptionHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

/**
 * These suppressions only silence warnings about raw or unchecked generic types, redundant casts,
 * and Java access to Kotlin declarations marked internal. None of them changes runtime behavior.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainScreenViewModelImpl_Factory implements Factory<MainScreenViewModelImpl> {
  // Each Provider field is final and assigned once in the constructor, so the dependency sources
  // cannot change after create returns. Nothing here checks for null, so a null provider would
  // surface only later, as a NullPointerException inside get.
  private final Provider<DhEventBus> eventBusProvider;

  // The SavedStateHandle comes through a Provider like every other dependency, so each get call
  // asks for it afresh. The new view model receives whatever handle that provider returns as its
  // second argument, state.
  private final Provider<SavedStateHandle> stateProvider;

  // The CoreApi value becomes the third constructor argument. This factory never calls into it; it
  // only forwards the reference.
  private final Provider<CoreApi> coreApiProvider;

  // The kotlinx.serialization Json instance is forwarded as it is. Any serializer settings are
  // fixed by the binding behind this provider, not by this factory.
  private final Provider<Json> jsonProvider;

  private final Provider<SystemData> systemDataProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<ImageManager> imageManagerProvider;

  // Despite its name, this field is a Provider wrapping a MapsProvider. Calling get on it yields
  // the MapsProvider object itself, which becomes the ninth constructor argument.
  private final Provider<MapsProvider> mapsProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<FlightManager> flightManagerProvider;

  private final Provider<PluginService> pluginServiceProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  // GlobalSettings is a dependency separate from the two GlobalSettingsRepository providers below.
  // Its value fills the fourteenth argument.
  private final Provider<GlobalSettings> globalSettingsProvider;

  // Like mapsProvider, this name lacks the usual suffix: it is a Provider of StringProvider, and
  // its get result is the fifteenth constructor argument.
  private final Provider<StringProvider> stringProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SiteRepository> siteRepositoryProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  private final Provider<MapTileLoader> mapTileLoaderProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<TaskOrderManager> taskOrderManagerProvider;

  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<AssetMetadataManager> assetMetadataManagerProvider;

  // The field name differs from its type: it supplies a CustomBindingsManager, which fills the
  // bindingsManager parameter, the twenty-ninth argument.
  private final Provider<CustomBindingsManager> bindingsManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  // This is the first of two fields typed Provider<GlobalSettingsRepository>, and it feeds
  // settingsRepository, the thirty-first argument. Because both fields have the same type,
  // swapping them in the constructor, get, create or newInstance would still compile. Each value
  // would then go to the other parameter, so keep their positions aligned everywhere.
  private final Provider<GlobalSettingsRepository> settingsRepositoryProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  // It supplies a ForceUpdateVersionManager, passed as the forceUpdateManager parameter, the
  // thirty-third argument.
  private final Provider<ForceUpdateVersionManager> forceUpdateManagerProvider;

  private final Provider<UserProgressRepository> userProgressRepositoryProvider;

  private final Provider<ManualInspectionGuidanceManager> guidanceManagerProvider;

  private final Provider<AndroidPermissionManager> androidPermissionManagerProvider;

  private final Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider;

  // It supplies an OrbitInspectionControlsManager, passed as the orbitInspectionManager parameter,
  // the thirty-eighth argument.
  private final Provider<OrbitInspectionControlsManager> orbitInspectionManagerProvider;

  private final Provider<InspectionFindingsManager> inspectionFindingsManagerProvider;

  private final Provider<InspectionStandardsManager> inspectionStandardsManagerProvider;

  private final Provider<TowerInspectionRepository> towerInspectionRepositoryProvider;

  private final Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider;

  private final Provider<StateRepository> stateRepositoryProvider;

  private final Provider<InspectionHistoryRepository> inspectionHistoryRepositoryProvider;

  private final Provider<InspectionReportRepository> inspectionReportRepositoryProvider;

  private final Provider<MissionProgressRepository> missionProgressRepositoryProvider;

  // This is the second Provider<GlobalSettingsRepository>, and it feeds globalSettingsRepository,
  // the forty-seventh argument. get queries it separately from settingsRepositoryProvider, so the
  // view model holds one object in both parameters only if the bindings behind both providers
  // return one shared instance.
  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  private final Provider<LiveStreamingManager> liveStreamingManagerProvider;

  private final Provider<ManualInspectionManager> manualInspectionManagerProvider;

  private final Provider<DeviceCameraInspectionManager> deviceCameraInspectionManagerProvider;

  private final Provider<ImportDataManager> importDataManagerProvider;

  private final Provider<SiteStorageManager> siteStorageManagerProvider;

  private final Provider<DroneMenuManager> droneMenuManagerProvider;

  private final Provider<OrganizationChecklistManager> organizationChecklistManagerProvider;

  private final Provider<GlobalExceptionHandler> globalExceptionHandlerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  // This is the last dependency source. Any new dependency must be added at the same position in
  // the field list, the constructor, get, create and newInstance, because all five rely on one
  // positional order. Only the parameter types check that order.
  private final Provider<DroneStateObserver> droneStateObserverProvider;

  // The constructor is private, so factories come only through create. It does no validation and
  // no work beyond storing references, so building a factory never touches any dependency.
  private MainScreenViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<Json> jsonProvider, Provider<SystemData> systemDataProvider,
      Provider<SyncManager> syncManagerProvider, Provider<StateManager> stateManagerProvider,
      Provider<ImageManager> imageManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<SoundManager> soundManagerProvider, Provider<FlightManager> flightManagerProvider,
      Provider<PluginService> pluginServiceProvider, Provider<LicenceManager> licenceManagerProvider,
      Provider<GlobalSettings> globalSettingsProvider, Provider<StringProvider> stringProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<MapTileLoader> mapTileLoaderProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<GlobalSettingsRepository> settingsRepositoryProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<ForceUpdateVersionManager> forceUpdateManagerProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<OrbitInspectionControlsManager> orbitInspectionManagerProvider,
      Provider<InspectionFindingsManager> inspectionFindingsManagerProvider,
      Provider<InspectionStandardsManager> inspectionStandardsManagerProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<StateRepository> stateRepositoryProvider,
      Provider<InspectionHistoryRepository> inspectionHistoryRepositoryProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider,
      Provider<MissionProgressRepository> missionProgressRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<LiveStreamingManager> liveStreamingManagerProvider,
      Provider<ManualInspectionManager> manualInspectionManagerProvider,
      Provider<DeviceCameraInspectionManager> deviceCameraInspectionManagerProvider,
      Provider<ImportDataManager> importDataManagerProvider,
      Provider<SiteStorageManager> siteStorageManagerProvider,
      Provider<DroneMenuManager> droneMenuManagerProvider,
      Provider<OrganizationChecklistManager> organizationChecklistManagerProvider,
      Provider<GlobalExceptionHandler> globalExceptionHandlerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<DroneStateObserver> droneStateObserverProvider) {
    // These assignments only copy references and call no provider's get. Building dependencies is
    // therefore deferred until the first call to get.
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coreApiProvider = coreApiProvider;
    this.jsonProvider = jsonProvider;
    this.systemDataProvider = systemDataProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.mapsProvider = mapsProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.globalSettingsProvider = globalSettingsProvider;
    this.stringProvider = stringProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.siteRepositoryProvider = siteRepositoryProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.mapTileLoaderProvider = mapTileLoaderProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.taskOrderManagerProvider = taskOrderManagerProvider;
    this.appUpdateManagerProvider = appUpdateManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.assetMetadataManagerProvider = assetMetadataManagerProvider;
    this.bindingsManagerProvider = bindingsManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.forceUpdateManagerProvider = forceUpdateManagerProvider;
    this.userProgressRepositoryProvider = userProgressRepositoryProvider;
    this.guidanceManagerProvider = guidanceManagerProvider;
    this.androidPermissionManagerProvider = androidPermissionManagerProvider;
    this.prePlannedMissionsManagerProvider = prePlannedMissionsManagerProvider;
    this.orbitInspectionManagerProvider = orbitInspectionManagerProvider;
    this.inspectionFindingsManagerProvider = inspectionFindingsManagerProvider;
    this.inspectionStandardsManagerProvider = inspectionStandardsManagerProvider;
    this.towerInspectionRepositoryProvider = towerInspectionRepositoryProvider;
    this.guidanceRepositoryProvider = guidanceRepositoryProvider;
    this.stateRepositoryProvider = stateRepositoryProvider;
    this.inspectionHistoryRepositoryProvider = inspectionHistoryRepositoryProvider;
    this.inspectionReportRepositoryProvider = inspectionReportRepositoryProvider;
    this.missionProgressRepositoryProvider = missionProgressRepositoryProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
    this.liveStreamingManagerProvider = liveStreamingManagerProvider;
    this.manualInspectionManagerProvider = manualInspectionManagerProvider;
    this.deviceCameraInspectionManagerProvider = deviceCameraInspectionManagerProvider;
    this.importDataManagerProvider = importDataManagerProvider;
    this.siteStorageManagerProvider = siteStorageManagerProvider;
    this.droneMenuManagerProvider = droneMenuManagerProvider;
    this.organizationChecklistManagerProvider = organizationChecklistManagerProvider;
    this.globalExceptionHandlerProvider = globalExceptionHandlerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
    // After this final assignment, every field is set and the factory is ready. It never changes
    // again, so concurrent get calls read only fixed references.
    this.droneStateObserverProvider = droneStateObserverProvider;
  }

  // This implements Factory's get. Every call produces a new MainScreenViewModelImpl through
  // newInstance; nothing is cached at this level.
  @Override
  public MainScreenViewModelImpl get() {
    // Java evaluates arguments left to right, so the providers are asked in the listed order, from
    // eventBusProvider to droneStateObserverProvider. Any side effects of building a dependency
    // happen in that order. If one provider throws, the later providers are not called, no view
    // model is built, and the exception reaches the caller of get. For example, two get calls
    // invoke each of the 57 providers twice and yield two distinct view models.
    return newInstance(eventBusProvider.get(), stateProvider.get(), coreApiProvider.get(), jsonProvider.get(), systemDataProvider.get(), syncManagerProvider.get(), stateManagerProvider.get(), imageManagerProvider.get(), mapsProvider.get(), soundManagerProvider.get(), flightManagerProvider.get(), pluginServiceProvider.get(), licenceManagerProvider.get(), globalSettingsProvider.get(), stringProvider.get(), networkManagerProvider.get(), siteRepositoryProvider.get(), galleryManagerProvider.get(), mapTileLoaderProvider.get(), missionManagerProvider.get(), userDataManagerProvider.get(), appSetupManagerProvider.get(), taskOrderManagerProvider.get(), appUpdateManagerProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), droneProfileManagerProvider.get(), assetMetadataManagerProvider.get(), bindingsManagerProvider.get(), droneLocationManagerProvider.get(), settingsRepositoryProvider.get(), deviceLocationManagerProvider.get(), forceUpdateManagerProvider.get(), userProgressRepositoryProvider.get(), guidanceManagerProvider.get(), androidPermissionManagerProvider.get(), prePlannedMissionsManagerProvider.get(), orbitInspectionManagerProvider.get(), inspectionFindingsManagerProvider.get(), inspectionStandardsManagerProvider.get(), towerInspectionRepositoryProvider.get(), guidanceRepositoryProvider.get(), stateRepositoryProvider.get(), inspectionHistoryRepositoryProvider.get(), inspectionReportRepositoryProvider.get(), missionProgressRepositoryProvider.get(), globalSettingsRepositoryProvider.get(), liveStreamingManagerProvider.get(), manualInspectionManagerProvider.get(), deviceCameraInspectionManagerProvider.get(), importDataManagerProvider.get(), siteStorageManagerProvider.get(), droneMenuManagerProvider.get(), organizationChecklistManagerProvider.get(), globalExceptionHandlerProvider.get(), clipboardManagerProvider.get(), droneStateObserverProvider.get());
  }

  // This static entry point passes its arguments unchanged to the private constructor in the same
  // order. A caller must supply exactly 57 providers matched by position. Between the two
  // GlobalSettingsRepository providers, only position tells settingsRepositoryProvider apart from
  // globalSettingsRepositoryProvider.
  public static MainScreenViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<Json> jsonProvider, Provider<SystemData> systemDataProvider,
      Provider<SyncManager> syncManagerProvider, Provider<StateManager> stateManagerProvider,
      Provider<ImageManager> imageManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<SoundManager> soundManagerProvider, Provider<FlightManager> flightManagerProvider,
      Provider<PluginService> pluginServiceProvider, Provider<LicenceManager> licenceManagerProvider,
      Provider<GlobalSettings> globalSettingsProvider, Provider<StringProvider> stringProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<MapTileLoader> mapTileLoaderProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<GlobalSettingsRepository> settingsRepositoryProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<ForceUpdateVersionManager> forceUpdateManagerProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<OrbitInspectionControlsManager> orbitInspectionManagerProvider,
      Provider<InspectionFindingsManager> inspectionFindingsManagerProvider,
      Provider<InspectionStandardsManager> inspectionStandardsManagerProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<StateRepository> stateRepositoryProvider,
      Provider<InspectionHistoryRepository> inspectionHistoryRepositoryProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider,
      Provider<MissionProgressRepository> missionProgressRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<LiveStreamingManager> liveStreamingManagerProvider,
      Provider<ManualInspectionManager> manualInspectionManagerProvider,
      Provider<DeviceCameraInspectionManager> deviceCameraInspectionManagerProvider,
      Provider<ImportDataManager> importDataManagerProvider,
      Provider<SiteStorageManager> siteStorageManagerProvider,
      Provider<DroneMenuManager> droneMenuManagerProvider,
      Provider<OrganizationChecklistManager> organizationChecklistManagerProvider,
      Provider<GlobalExceptionHandler> globalExceptionHandlerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<DroneStateObserver> droneStateObserverProvider) {
    // create returns a new factory on every call and keeps no cache. Two calls with the same
    // providers give two separate factories that behave the same way.
    return new MainScreenViewModelImpl_Factory(eventBusProvider, stateProvider, coreApiProvider, jsonProvider, systemDataProvider, syncManagerProvider, stateManagerProvider, imageManagerProvider, mapsProvider, soundManagerProvider, flightManagerProvider, pluginServiceProvider, licenceManagerProvider, globalSettingsProvider, stringProvider, networkManagerProvider, siteRepositoryProvider, galleryManagerProvider, mapTileLoaderProvider, missionManagerProvider, userDataManagerProvider, appSetupManagerProvider, taskOrderManagerProvider, appUpdateManagerProvider, navigationManagerProvider, userDataRepositoryProvider, droneProfileManagerProvider, assetMetadataManagerProvider, bindingsManagerProvider, droneLocationManagerProvider, settingsRepositoryProvider, deviceLocationManagerProvider, forceUpdateManagerProvider, userProgressRepositoryProvider, guidanceManagerProvider, androidPermissionManagerProvider, prePlannedMissionsManagerProvider, orbitInspectionManagerProvider, inspectionFindingsManagerProvider, inspectionStandardsManagerProvider, towerInspectionRepositoryProvider, guidanceRepositoryProvider, stateRepositoryProvider, inspectionHistoryRepositoryProvider, inspectionReportRepositoryProvider, missionProgressRepositoryProvider, globalSettingsRepositoryProvider, liveStreamingManagerProvider, manualInspectionManagerProvider, deviceCameraInspectionManagerProvider, importDataManagerProvider, siteStorageManagerProvider, droneMenuManagerProvider, organizationChecklistManagerProvider, globalExceptionHandlerProvider, clipboardManagerProvider, droneStateObserverProvider);
  }

  // This builds the view model from values that are already resolved, bypassing providers
  // entirely. get delegates here, and code that already holds concrete dependencies can call it
  // directly. This method checks no parameter for null, so any validation is left to the view
  // model constructor.
  public static MainScreenViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      CoreApi coreApi, Json json, SystemData systemData, SyncManager syncManager,
      StateManager stateManager, ImageManager imageManager, MapsProvider mapsProvider,
      SoundManager soundManager, FlightManager flightManager, PluginService pluginService,
      LicenceManager licenceManager, GlobalSettings globalSettings, StringProvider stringProvider,
      NetworkManager networkManager, SiteRepository siteRepository, GalleryManager galleryManager,
      MapTileLoader mapTileLoader, MissionManager missionManager, UserDataManager userDataManager,
      AppSetupManager appSetupManager, TaskOrderManager taskOrderManager,
      AppUpdateManager appUpdateManager, NavigationManager navigationManager,
      UserDataRepository userDataRepository, DroneProfileManager droneProfileManager,
      AssetMetadataManager assetMetadataManager, CustomBindingsManager bindingsManager,
      DroneLocationManager droneLocationManager, GlobalSettingsRepository settingsRepository,
      DeviceLocationManager deviceLocationManager, ForceUpdateVersionManager forceUpdateManager,
      UserProgressRepository userProgressRepository, ManualInspectionGuidanceManager guidanceManager,
      AndroidPermissionManager androidPermissionManager,
      PrePlannedMissionsManager prePlannedMissionsManager,
      OrbitInspectionControlsManager orbitInspectionManager,
      InspectionFindingsManager inspectionFindingsManager,
      InspectionStandardsManager inspectionStandardsManager,
      TowerInspectionRepository towerInspectionRepository,
      ManualInspectionGuidanceRepository guidanceRepository, StateRepository stateRepository,
      InspectionHistoryRepository inspectionHistoryRepository,
      InspectionReportRepository inspectionReportRepository,
      MissionProgressRepository missionProgressRepository,
      GlobalSettingsRepository globalSettingsRepository, LiveStreamingManager liveStreamingManager,
      ManualInspectionManager manualInspectionManager,
      DeviceCameraInspectionManager deviceCameraInspectionManager,
      ImportDataManager importDataManager, SiteStorageManager siteStorageManager,
      DroneMenuManager droneMenuManager, OrganizationChecklistManager organizationChecklistManager,
      GlobalExceptionHandler globalExceptionHandler, ClipboardManager clipboardManager,
      DroneStateObserver droneStateObserver) {
    // The constructor call mirrors the parameter order one to one. For example, mapsProvider here
    // is the resolved MapsProvider value in ninth place, and droneStateObserver is the
    // fifty-seventh and last argument.
    return new MainScreenViewModelImpl(eventBus, state, coreApi, json, systemData, syncManager, stateManager, imageManager, mapsProvider, soundManager, flightManager, pluginService, licenceManager, globalSettings, stringProvider, networkManager, siteRepository, galleryManager, mapTileLoader, missionManager, userDataManager, appSetupManager, taskOrderManager, appUpdateManager, navigationManager, userDataRepository, droneProfileManager, assetMetadataManager, bindingsManager, droneLocationManager, settingsRepository, deviceLocationManager, forceUpdateManager, userProgressRepository, guidanceManager, androidPermissionManager, prePlannedMissionsManager, orbitInspectionManager, inspectionFindingsManager, inspectionStandardsManager, towerInspectionRepository, guidanceRepository, stateRepository, inspectionHistoryRepository, inspectionReportRepository, missionProgressRepository, globalSettingsRepository, liveStreamingManager, manualInspectionManager, deviceCameraInspectionManager, importDataManager, siteStorageManager, droneMenuManager, organizationChecklistManager, globalExceptionHandler, clipboardManager, droneStateObserver);
  }
}
