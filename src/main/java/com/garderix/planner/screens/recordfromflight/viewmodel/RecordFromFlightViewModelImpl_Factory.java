/*
 * Builds RecordFromFlightViewModelImpl objects from forty-three dependency providers. create wraps
 * the providers in a factory, and get then pulls one value from each provider and passes them, in
 * a fixed order, to newInstance, which calls the view model's constructor. The factory keeps the
 * providers for its lifetime and caches no result, so each get call produces a new view model;
 * whether its dependencies are shared depends on the providers' own scopes. The fields,
 * constructor, create, get and newInstance all list the dependencies in one order, and any change
 * to the view model's constructor must be mirrored in each.
 */
package com.garderix.planner.screens.recordfromflight.viewmodel;

import androidx.lifecycle.SavedStateHandle;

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
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository;
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository;
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository;
import com.garderix.planner.model.persistance.repositories.state.StateRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository;
import com.garderix.planner.model.pluginrecording.PatternRecordingManager;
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

public final class RecordFromFlightViewModelImpl_Factory implements Factory<RecordFromFlightViewModelImpl> {
  /**
   * Supplies the view model's first constructor argument. Like every provider here, it is read
   * only inside get, once per get call, and its value is never stored.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies CoreApi, the second argument and the only dependency drawn from the core endpoints
   * API package.
   */
  private final Provider<CoreApi> coreApiProvider;

  /**
   * Supplies the event bus of type DhEventBus, third in every argument list.
   */
  private final Provider<DhEventBus> dhEventBusProvider;

  /**
   * Supplies the kotlinx.serialization Json instance; its configuration comes from whatever
   * binding backs this provider, not from this class.
   */
  private final Provider<Json> jsonProvider;

  /**
   * Despite its name, this holds a Provider of MapsProvider, not a MapsProvider itself. get
   * unwraps it with mapsProvider.get() before the value reaches newInstance's mapsProvider
   * parameter.
   */
  private final Provider<MapsProvider> mapsProvider;

  /**
   * Supplies the StateManager, a different type from the StateRepository that
   * stateRepositoryProvider supplies; the view model receives both, as its sixth and thirty-second
   * arguments.
   */
  private final Provider<StateManager> stateManagerProvider;

  /**
   * Supplies SoundManager, the same type RecordFromFlightFragment_MembersInjector places in the
   * fragment. Whether the fragment and the view model share one instance depends on how
   * SoundManager is scoped, not on either class.
   */
  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<ImageManager> imageManagerProvider;

  /**
   * Supplies PluginService from the core planner package. Like CoreApi, GlobalSettings,
   * GlobalSettingsRepository and TowerInspectionRepository, it comes from a com.garderix.core
   * package rather than com.garderix.planner.
   */
  private final Provider<PluginService> pluginServiceProvider;

  private final Provider<FlightManager> flightManagerProvider;

  /**
   * Supplies MapTileLoader, separate from the MapsProvider above; both reach the view model, as
   * its fifth and eleventh arguments.
   */
  private final Provider<MapTileLoader> mapTileLoaderProvider;

  /**
   * Supplies a GlobalSettings value, not the GlobalSettingsRepository that
   * globalSettingsRepositoryProvider supplies; the view model takes both, as its twelfth and
   * thirty-fourth arguments.
   */
  private final Provider<GlobalSettings> globalSettingsProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  /**
   * Named after the type it wraps: this is a Provider of StringProvider, and get passes its value
   * as the fifteenth argument.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  /**
   * Supplies MissionManager. Pre-planned missions come separately, through
   * prePlannedMissionsManagerProvider, as a PrePlannedMissionsManager.
   */
  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  /**
   * Supplies UserDataManager. The separate userDataRepositoryProvider supplies UserDataRepository,
   * and both reach the view model, as its nineteenth and twenty-second arguments.
   */
  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<TaskOrderManager> taskOrderManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * Supplies DroneStateObserver, the only observer-typed dependency, twenty-third in argument
   * order.
   */
  private final Provider<DroneStateObserver> droneStateObserverProvider;

  /**
   * Supplies a CustomBindingsManager. The field and the matching parameters drop the Custom
   * prefix, so trace this dependency by type rather than by name.
   */
  private final Provider<CustomBindingsManager> bindingsManagerProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<AssetMetadataManager> assetMetadataManagerProvider;

  /**
   * Drone and device location come from two providers of different types, DroneLocationManager
   * here and DeviceLocationManager next, so neither can stand in for the other.
   */
  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  private final Provider<UserProgressRepository> userProgressRepositoryProvider;

  /**
   * Supplies PatternRecordingManager from the pluginrecording package, thirtieth in argument
   * order.
   */
  private final Provider<PatternRecordingManager> patternRecordingManagerProvider;

  /**
   * Supplies ManualInspectionGuidanceManager under a shortened name; its repository counterpart is
   * guidanceRepositoryProvider further down.
   */
  private final Provider<ManualInspectionGuidanceManager> guidanceManagerProvider;

  private final Provider<StateRepository> stateRepositoryProvider;

  /**
   * Supplies InspectionHistoryRepository despite the generic name. The report repository is the
   * separate inspectionReportRepositoryProvider at the end of the list.
   */
  private final Provider<InspectionHistoryRepository> inspectionRepositoryProvider;

  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  private final Provider<AndroidPermissionManager> androidPermissionManagerProvider;

  private final Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider;

  /**
   * Supplies TowerInspectionRepository, which sits in a core utils package rather than the planner
   * persistance repositories package that most repository providers here draw from.
   */
  private final Provider<TowerInspectionRepository> towerInspectionRepositoryProvider;

  private final Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider;

  private final Provider<LiveStreamingManager> liveStreamingManagerProvider;

  /**
   * The findings and standards managers come from separate providers of separate types, fortieth
   * and forty-first in argument order.
   */
  private final Provider<InspectionFindingsManager> inspectionFindingsManagerProvider;

  private final Provider<InspectionStandardsManager> inspectionStandardsManagerProvider;

  /**
   * Supplies SyncManager, forty-second of forty-three in argument order, just before the
   * inspection report repository.
   */
  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Last of the forty-three providers, matching the last constructor parameter, the last argument
   * in get and the last parameter of newInstance. A new dependency appended to the view model's
   * constructor would go after it in each of these places.
   */
  private final Provider<InspectionReportRepository> inspectionReportRepositoryProvider;

  /**
   * Private, so instances come only through create. It only stores the providers and calls none of
   * them, so building the factory resolves no dependency; a null provider passed in is kept as it
   * is and fails only later, with a NullPointerException inside get.
   */
  private RecordFromFlightViewModelImpl_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CoreApi> coreApiProvider, Provider<DhEventBus> dhEventBusProvider,
      Provider<Json> jsonProvider, Provider<MapsProvider> mapsProvider,
      Provider<StateManager> stateManagerProvider, Provider<SoundManager> soundManagerProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<PluginService> pluginServiceProvider, Provider<FlightManager> flightManagerProvider,
      Provider<MapTileLoader> mapTileLoaderProvider,
      Provider<GlobalSettings> globalSettingsProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenceManagerProvider, Provider<StringProvider> stringProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider,
      Provider<PatternRecordingManager> patternRecordingManagerProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<StateRepository> stateRepositoryProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<LiveStreamingManager> liveStreamingManagerProvider,
      Provider<InspectionFindingsManager> inspectionFindingsManagerProvider,
      Provider<InspectionStandardsManager> inspectionStandardsManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider) {
    // Each parameter goes to the field of the same name. Because every field is final, leaving out
    // one assignment would fail compilation rather than leave a provider unset.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.coreApiProvider = coreApiProvider;
    this.dhEventBusProvider = dhEventBusProvider;
    this.jsonProvider = jsonProvider;
    this.mapsProvider = mapsProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.mapTileLoaderProvider = mapTileLoaderProvider;
    this.globalSettingsProvider = globalSettingsProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.stringProvider = stringProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.taskOrderManagerProvider = taskOrderManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneStateObserverProvider = droneStateObserverProvider;
    this.bindingsManagerProvider = bindingsManagerProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.assetMetadataManagerProvider = assetMetadataManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.userProgressRepositoryProvider = userProgressRepositoryProvider;
    this.patternRecordingManagerProvider = patternRecordingManagerProvider;
    this.guidanceManagerProvider = guidanceManagerProvider;
    this.stateRepositoryProvider = stateRepositoryProvider;
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
    this.androidPermissionManagerProvider = androidPermissionManagerProvider;
    this.prePlannedMissionsManagerProvider = prePlannedMissionsManagerProvider;
    this.towerInspectionRepositoryProvider = towerInspectionRepositoryProvider;
    this.guidanceRepositoryProvider = guidanceRepositoryProvider;
    this.liveStreamingManagerProvider = liveStreamingManagerProvider;
    this.inspectionFindingsManagerProvider = inspectionFindingsManagerProvider;
    this.inspectionStandardsManagerProvider = inspectionStandardsManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.inspectionReportRepositoryProvider = inspectionReportRepositoryProvider;
  }

  /**
   * Resolves every dependency anew and constructs a fresh view model on each call. Nothing is
   * memoized here, so any reuse of a dependency across calls comes from the provider's own
   * scoping.
   */
  @Override
  public RecordFromFlightViewModelImpl get() {
    // Java evaluates arguments left to right, so providers are asked in field order, starting with
    // savedStateHandleProvider; if one throws, later providers are not asked and no view model is
    // built. Because all forty-three types differ, a value in the wrong slot is a compile error:
    // swapping stateManagerProvider.get() and stateRepositoryProvider.get(), for example, would
    // put a StateRepository where a StateManager is expected.
    return newInstance(savedStateHandleProvider.get(), coreApiProvider.get(), dhEventBusProvider.get(), jsonProvider.get(), mapsProvider.get(), stateManagerProvider.get(), soundManagerProvider.get(), imageManagerProvider.get(), pluginServiceProvider.get(), flightManagerProvider.get(), mapTileLoaderProvider.get(), globalSettingsProvider.get(), networkManagerProvider.get(), licenceManagerProvider.get(), stringProvider.get(), galleryManagerProvider.get(), missionManagerProvider.get(), appSetupManagerProvider.get(), userDataManagerProvider.get(), taskOrderManagerProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), droneStateObserverProvider.get(), bindingsManagerProvider.get(), droneProfileManagerProvider.get(), assetMetadataManagerProvider.get(), droneLocationManagerProvider.get(), deviceLocationManagerProvider.get(), userProgressRepositoryProvider.get(), patternRecordingManagerProvider.get(), guidanceManagerProvider.get(), stateRepositoryProvider.get(), inspectionRepositoryProvider.get(), globalSettingsRepositoryProvider.get(), androidPermissionManagerProvider.get(), prePlannedMissionsManagerProvider.get(), towerInspectionRepositoryProvider.get(), guidanceRepositoryProvider.get(), liveStreamingManagerProvider.get(), inspectionFindingsManagerProvider.get(), inspectionStandardsManagerProvider.get(), syncManagerProvider.get(), inspectionReportRepositoryProvider.get());
  }

  /**
   * Public way to obtain this factory; it takes the providers in the constructor's order and
   * forwards them unchanged. Each call returns a new factory object, unlike the single shared
   * instance the KeyModule provide factory hands out, because this one holds providers.
   */
  public static RecordFromFlightViewModelImpl_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<CoreApi> coreApiProvider,
      Provider<DhEventBus> dhEventBusProvider, Provider<Json> jsonProvider,
      Provider<MapsProvider> mapsProvider, Provider<StateManager> stateManagerProvider,
      Provider<SoundManager> soundManagerProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<PluginService> pluginServiceProvider,
      Provider<FlightManager> flightManagerProvider,
      Provider<MapTileLoader> mapTileLoaderProvider, Provider<GlobalSettings> globalSettingsProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenceManagerProvider, Provider<StringProvider> stringProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider,
      Provider<PatternRecordingManager> patternRecordingManagerProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<StateRepository> stateRepositoryProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<LiveStreamingManager> liveStreamingManagerProvider,
      Provider<InspectionFindingsManager> inspectionFindingsManagerProvider,
      Provider<InspectionStandardsManager> inspectionStandardsManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider) {
    // Arguments go by position, not by name. The shared names make order slips easy to miss when
    // reading, but the distinct type at each position makes them fail to compile.
    return new RecordFromFlightViewModelImpl_Factory(savedStateHandleProvider, coreApiProvider, dhEventBusProvider, jsonProvider, mapsProvider, stateManagerProvider, soundManagerProvider, imageManagerProvider, pluginServiceProvider, flightManagerProvider, mapTileLoaderProvider, globalSettingsProvider, networkManagerProvider, licenceManagerProvider, stringProvider, galleryManagerProvider, missionManagerProvider, appSetupManagerProvider, userDataManagerProvider, taskOrderManagerProvider, navigationManagerProvider, userDataRepositoryProvider, droneStateObserverProvider, bindingsManagerProvider, droneProfileManagerProvider, assetMetadataManagerProvider, droneLocationManagerProvider, deviceLocationManagerProvider, userProgressRepositoryProvider, patternRecordingManagerProvider, guidanceManagerProvider, stateRepositoryProvider, inspectionRepositoryProvider, globalSettingsRepositoryProvider, androidPermissionManagerProvider, prePlannedMissionsManagerProvider, towerInspectionRepositoryProvider, guidanceRepositoryProvider, liveStreamingManagerProvider, inspectionFindingsManagerProvider, inspectionStandardsManagerProvider, syncManagerProvider, inspectionReportRepositoryProvider);
  }

  /**
   * Builds the view model straight from ready values, with no providers involved. get delegates
   * here, and the method can also be called directly with hand-made dependencies, provided all
   * forty-three are given in this order; it performs no checks of its own, so nulls pass straight
   * to the view model's constructor.
   */
  public static RecordFromFlightViewModelImpl newInstance(SavedStateHandle savedStateHandle,
      CoreApi coreApi, DhEventBus dhEventBus, Json json, MapsProvider mapsProvider,
      StateManager stateManager, SoundManager soundManager, ImageManager imageManager,
      PluginService pluginService, FlightManager flightManager, MapTileLoader mapTileLoader,
      GlobalSettings globalSettings, NetworkManager networkManager, LicenceManager licenceManager,
      StringProvider stringProvider, GalleryManager galleryManager, MissionManager missionManager,
      AppSetupManager appSetupManager, UserDataManager userDataManager,
      TaskOrderManager taskOrderManager, NavigationManager navigationManager,
      UserDataRepository userDataRepository, DroneStateObserver droneStateObserver,
      CustomBindingsManager bindingsManager, DroneProfileManager droneProfileManager,
      AssetMetadataManager assetMetadataManager, DroneLocationManager droneLocationManager,
      DeviceLocationManager deviceLocationManager,
      UserProgressRepository userProgressRepository, PatternRecordingManager patternRecordingManager,
      ManualInspectionGuidanceManager guidanceManager, StateRepository stateRepository,
      InspectionHistoryRepository inspectionRepository,
      GlobalSettingsRepository globalSettingsRepository,
      AndroidPermissionManager androidPermissionManager,
      PrePlannedMissionsManager prePlannedMissionsManager,
      TowerInspectionRepository towerInspectionRepository,
      ManualInspectionGuidanceRepository guidanceRepository,
      LiveStreamingManager liveStreamingManager,
      InspectionFindingsManager inspectionFindingsManager,
      InspectionStandardsManager inspectionStandardsManager, SyncManager syncManager,
      InspectionReportRepository inspectionReportRepository) {
    // Direct call to RecordFromFlightViewModelImpl's constructor. Any change to that constructor's
    // parameters must be copied here and into get, create, the private constructor, the
    // assignments and the field list, keeping one shared order.
    return new RecordFromFlightViewModelImpl(savedStateHandle, coreApi, dhEventBus, json, mapsProvider, stateManager, soundManager, imageManager, pluginService, flightManager, mapTileLoader, globalSettings, networkManager, licenceManager, stringProvider, galleryManager, missionManager, appSetupManager, userDataManager, taskOrderManager, navigationManager, userDataRepository, droneStateObserver, bindingsManager, droneProfileManager, assetMetadataManager, droneLocationManager, deviceLocationManager, userProgressRepository, patternRecordingManager, guidanceManager, stateRepository, inspectionRepository, globalSettingsRepository, androidPermissionManager, prePlannedMissionsManager, towerInspectionRepository, guidanceRepository, liveStreamingManager, inspectionFindingsManager, inspectionStandardsManager, syncManager, inspectionReportRepository);
  }
}
