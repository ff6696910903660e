/*
 * Builds PlanningViewModelImpl instances from thirty-nine dependency providers. The private
 * constructor stores the providers once and is reached only through the static create method. Each
 * call to get then asks every provider for a value in field order and passes the results by
 * position to newInstance, which calls the view model's constructor. newInstance can also be
 * called directly with ready-made objects, skipping the providers. The factory keeps no other
 * state and caches nothing, so every get call returns a new view model.
 */
package com.garderix.planner.screens.missioncreation.planning.viewmodel;

import androidx.lifecycle.SavedStateHandle;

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
import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager;
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository;
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository;
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository;
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.planningprofile.PlanningPluginProfileManager;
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

/**
 * Implements Dagger's Factory contract, so a component can hold this one object and call get
 * whenever a PlanningViewModelImpl is needed. All fields are final and set once, so the same
 * factory can build any number of view models.
 */
public final class PlanningViewModelImpl_Factory implements Factory<PlanningViewModelImpl> {
  /**
   * Each field keeps the Provider, not the value, so a dependency is fetched each time a view
   * model is built rather than once when the factory is made.
   */
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<ImageManager> imageManagerProvider;

  /**
   * Despite its name this field is the Provider of a MapsProvider, not a second layer of
   * providers. In newInstance the parameter with the same name is the resolved MapsProvider value.
   */
  private final Provider<MapsProvider> mapsProvider;

  private final Provider<FlightManager> flightManagerProvider;

  private final Provider<PluginService> pluginServiceProvider;

  private final Provider<MapTileLoader> mapTileLoaderProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Same naming pattern as mapsProvider: a Provider of StringProvider, whose resolved value is the
   * twelfth constructor argument.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<TaskOrderManager> taskOrderManagerProvider;

  /**
   * Has the same type as droneProfileManagerProvider below, and the two stay separate fields and
   * arguments. The compiler cannot tell them apart by type, so swapping their places in any
   * argument list would still build but wire each value into the other's slot.
   */
  private final Provider<DroneProfileManager> profileManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CustomBindingsManager> bindingsManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneStateObserver> droneStateObserverProvider;

  /**
   * The second DroneProfileManager provider, passed as the twenty-fourth constructor argument.
   * Keep its position in line with profileManagerProvider, which is the nineteenth.
   */
  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<DroneDataRepository> droneDataRepositoryProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<AssetMetadataManager> assetMetadataManagerProvider;

  private final Provider<InspectionFindingsManager> inspectionFindingsManagerProvider;

  private final Provider<InspectionStandardsManager> inspectionStandardsManagerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  private final Provider<ManualInspectionGuidanceManager> guidanceManagerProvider;

  private final Provider<InspectionHistoryRepository> inspectionRepositoryProvider;

  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  private final Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider;

  private final Provider<TowerInspectionRepository> towerInspectionRepositoryProvider;

  private final Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider;

  private final Provider<PlanningPluginProfileManager> planningPluginProfileManagerProvider;

  private final Provider<InspectionReportRepository> inspectionReportRepositoryProvider;

  /**
   * Private, so instances come only from create. It only stores references and calls no provider,
   * so building a factory creates no dependencies. The parameter order matches the field order,
   * the call order in get and the parameter order of newInstance.
   */
  private PlanningViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<Json> jsonProvider, Provider<StateManager> stateManagerProvider,
      Provider<ImageManager> imageManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<FlightManager> flightManagerProvider, Provider<PluginService> pluginServiceProvider,
      Provider<MapTileLoader> mapTileLoaderProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<StringProvider> stringProvider, Provider<LicenceManager> licenceManagerProvider,
      Provider<MissionManager> missionManagerProvider, Provider<GalleryManager> galleryManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<DroneProfileManager> profileManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<InspectionFindingsManager> inspectionFindingsManagerProvider,
      Provider<InspectionStandardsManager> inspectionStandardsManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<PlanningPluginProfileManager> planningPluginProfileManagerProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider) {
    // A provider passed in as null is stored unchanged and only fails, with a
    // NullPointerException, the first time get calls it.
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coreApiProvider = coreApiProvider;
    this.jsonProvider = jsonProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.mapsProvider = mapsProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.mapTileLoaderProvider = mapTileLoaderProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.stringProvider = stringProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.taskOrderManagerProvider = taskOrderManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.bindingsManagerProvider = bindingsManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneStateObserverProvider = droneStateObserverProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.droneDataRepositoryProvider = droneDataRepositoryProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.assetMetadataManagerProvider = assetMetadataManagerProvider;
    this.inspectionFindingsManagerProvider = inspectionFindingsManagerProvider;
    this.inspectionStandardsManagerProvider = inspectionStandardsManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.guidanceManagerProvider = guidanceManagerProvider;
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
    this.prePlannedMissionsManagerProvider = prePlannedMissionsManagerProvider;
    this.towerInspectionRepositoryProvider = towerInspectionRepositoryProvider;
    this.guidanceRepositoryProvider = guidanceRepositoryProvider;
    this.planningPluginProfileManagerProvider = planningPluginProfileManagerProvider;
    this.inspectionReportRepositoryProvider = inspectionReportRepositoryProvider;
  }

  /**
   * Resolves all dependencies and builds exactly one new view model per call.
   */
  @Override
  public PlanningViewModelImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in field order,
    // eventBusProvider first and inspectionReportRepositoryProvider last. If one throws, the later
    // ones are not queried and no view model is built. For example, the twelfth value fetched
    // comes from stringProvider and lands in newInstance's twelfth parameter, also named
    // stringProvider.
    return newInstance(eventBusProvider.get(), stateProvider.get(), coreApiProvider.get(), jsonProvider.get(), stateManagerProvider.get(), imageManagerProvider.get(), mapsProvider.get(), flightManagerProvider.get(), pluginServiceProvider.get(), mapTileLoaderProvider.get(), networkManagerProvider.get(), stringProvider.get(), licenceManagerProvider.get(), missionManagerProvider.get(), galleryManagerProvider.get(), appSetupManagerProvider.get(), userDataManagerProvider.get(), taskOrderManagerProvider.get(), profileManagerProvider.get(), navigationManagerProvider.get(), bindingsManagerProvider.get(), userDataRepositoryProvider.get(), droneStateObserverProvider.get(), droneProfileManagerProvider.get(), droneDataRepositoryProvider.get(), droneLocationManagerProvider.get(), assetMetadataManagerProvider.get(), inspectionFindingsManagerProvider.get(), inspectionStandardsManagerProvider.get(), syncManagerProvider.get(), deviceLocationManagerProvider.get(), guidanceManagerProvider.get(), inspectionRepositoryProvider.get(), globalSettingsRepositoryProvider.get(), prePlannedMissionsManagerProvider.get(), towerInspectionRepositoryProvider.get(), guidanceRepositoryProvider.get(), planningPluginProfileManagerProvider.get(), inspectionReportRepositoryProvider.get());
  }

  /**
   * The static entry point that replaces the private constructor. It forwards each provider
   * unchanged and in the same position, and returns a separate factory on every call.
   */
  public static PlanningViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<Json> jsonProvider, Provider<StateManager> stateManagerProvider,
      Provider<ImageManager> imageManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<FlightManager> flightManagerProvider, Provider<PluginService> pluginServiceProvider,
      Provider<MapTileLoader> mapTileLoaderProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<StringProvider> stringProvider, Provider<LicenceManager> licenceManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<DroneProfileManager> profileManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<InspectionFindingsManager> inspectionFindingsManagerProvider,
      Provider<InspectionStandardsManager> inspectionStandardsManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<PlanningPluginProfileManager> planningPluginProfileManagerProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider) {
    // A purely positional pass-through. Only types are checked, so the two DroneProfileManager
    // providers can be swapped here without any error.
    return new PlanningViewModelImpl_Factory(eventBusProvider, stateProvider, coreApiProvider, jsonProvider, stateManagerProvider, imageManagerProvider, mapsProvider, flightManagerProvider, pluginServiceProvider, mapTileLoaderProvider, networkManagerProvider, stringProvider, licenceManagerProvider, missionManagerProvider, galleryManagerProvider, appSetupManagerProvider, userDataManagerProvider, taskOrderManagerProvider, profileManagerProvider, navigationManagerProvider, bindingsManagerProvider, userDataRepositoryProvider, droneStateObserverProvider, droneProfileManagerProvider, droneDataRepositoryProvider, droneLocationManagerProvider, assetMetadataManagerProvider, inspectionFindingsManagerProvider, inspectionStandardsManagerProvider, syncManagerProvider, deviceLocationManagerProvider, guidanceManagerProvider, inspectionRepositoryProvider, globalSettingsRepositoryProvider, prePlannedMissionsManagerProvider, towerInspectionRepositoryProvider, guidanceRepositoryProvider, planningPluginProfileManagerProvider, inspectionReportRepositoryProvider);
  }

  /**
   * Builds the view model from objects that are already resolved. It is static, so it needs no
   * factory instance and uses none of the stored providers.
   */
  public static PlanningViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      CoreApi coreApi, Json json, StateManager stateManager, ImageManager imageManager,
      MapsProvider mapsProvider, FlightManager flightManager, PluginService pluginService,
      MapTileLoader mapTileLoader, NetworkManager networkManager, StringProvider stringProvider,
      LicenceManager licenceManager, MissionManager missionManager, GalleryManager galleryManager,
      AppSetupManager appSetupManager, UserDataManager userDataManager,
      TaskOrderManager taskOrderManager, DroneProfileManager profileManager,
      NavigationManager navigationManager, CustomBindingsManager bindingsManager,
      UserDataRepository userDataRepository, DroneStateObserver droneStateObserver,
      DroneProfileManager droneProfileManager, DroneDataRepository droneDataRepository,
      DroneLocationManager droneLocationManager, AssetMetadataManager assetMetadataManager,
      InspectionFindingsManager inspectionFindingsManager,
      InspectionStandardsManager inspectionStandardsManager, SyncManager syncManager,
      DeviceLocationManager deviceLocationManager, ManualInspectionGuidanceManager guidanceManager,
      InspectionHistoryRepository inspectionRepository,
      GlobalSettingsRepository globalSettingsRepository,
      PrePlannedMissionsManager prePlannedMissionsManager,
      TowerInspectionRepository towerInspectionRepository,
      ManualInspectionGuidanceRepository guidanceRepository,
      PlanningPluginProfileManager planningPluginProfileManager,
      InspectionReportRepository inspectionReportRepository) {
    // A direct constructor call with arguments in parameter order. Any change to the
    // PlanningViewModelImpl constructor must be mirrored in this class's fields, constructor, get,
    // create and newInstance, because all five list the dependencies in the same sequence.
    return new PlanningViewModelImpl(eventBus, state, coreApi, json, stateManager, imageManager, mapsProvider, flightManager, pluginService, mapTileLoader, networkManager, stringProvider, licenceManager, missionManager, galleryManager, appSetupManager, userDataManager, taskOrderManager, profileManager, navigationManager, bindingsManager, userDataRepository, droneStateObserver, droneProfileManager, droneDataRepository, droneLocationManager, assetMetadataManager, inspectionFindingsManager, inspectionStandardsManager, syncManager, deviceLocationManager, guidanceManager, inspectionRepository, globalSettingsRepository, prePlannedMissionsManager, towerInspectionRepository, guidanceRepository, planningPluginProfileManager, inspectionReportRepository);
  }
}
