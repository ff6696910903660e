/*
 * Builds CreationMethodViewModelImpl for the dependency graph from a long list of providers
 * covering the event bus, saved state, API, JSON, persistence repositories, and drone, location,
 * inspection and planning managers. create stores one provider per dependency in a new factory.
 * get asks every provider for its object and hands the results to newInstance, which passes them
 * straight to the view model constructor. The same parameter order appears in the constructor,
 * create, get and newInstance, and it must match the view model constructor. No state is kept
 * besides the providers, and each get call constructs a separate view model.
 */
package com.garderix.planner.screens.missioncreation.method.viewmodel;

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
import com.garderix.planner.model.permissions.AndroidPermissionManager;
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository;
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository;
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository;
import com.garderix.planner.model.persistance.repositories.state.StateRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.planningprofile.PlanningPluginProfileManager;
import com.garderix.planner.model.pluginimages.PluginImagesManager;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.model.taskorder.TaskOrderManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

/**
 * Implementing Factory makes this object a provider of the view model itself, so it can be handed
 * wherever a provider is expected and asked for a view model on demand.
 */
public final class CreationMethodViewModelImpl_Factory implements Factory<CreationMethodViewModelImpl> {
  /**
   * Providers are stored instead of objects, so none of these dependencies is created or looked up
   * until get runs. Whether a provider returns a shared or a fresh object is decided by its own
   * binding, not by this class.
   */
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Hilt binds SavedStateHandle inside the view model component, so this provider yields the
   * handle belonging to the particular view model being built rather than one shared across
   * screens.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * Json here is the kotlinx.serialization encoder and decoder. Its configuration, such as lenient
   * parsing or unknown-key handling, is set wherever this binding is declared, not in this
   * factory.
   */
  private final Provider<Json> jsonProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<StateManager> stateManagerProvider;

  /**
   * The name ends in Provider because the dependency type is MapsProvider. The field holds a
   * Provider of that type, and the matching newInstance parameter of the same name is the
   * MapsProvider object itself.
   */
  private final Provider<MapsProvider> mapsProvider;

  private final Provider<ImageManager> imageManagerProvider;

  private final Provider<PluginService> pluginServiceProvider;

  private final Provider<FlightManager> flightManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  /**
   * Same naming case as mapsProvider: this holds a Provider of StringProvider, and get unwraps it
   * once to pass on the StringProvider object.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<StateRepository> stateRepositoryProvider;

  /**
   * UserDataManager here and UserDataRepository further down are distinct types from distinct
   * providers, so each reaches the view model as its own argument.
   */
  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<TaskOrderManager> taskOrderManagerProvider;

  /**
   * The ManageManualWaypointViewModelImpl factory asks for the same NavigationManager and
   * DhEventBus types. Both view models receive the same objects only if those bindings are scoped,
   * which is set outside this class.
   */
  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * The field name says bindings while the type is CustomBindingsManager. The constructor
   * parameter and the newInstance argument use the same shortened name, so trace it by type.
   */
  private final Provider<CustomBindingsManager> bindingsManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneStateObserver> droneStateObserverProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<PluginImagesManager> pluginImagesManagerProvider;

  /**
   * DroneLocationManager here and DeviceLocationManager two fields later are different types. The
   * view model receives two separate location sources, one named for the drone and one for the
   * device.
   */
  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<AssetMetadataManager> assetMetadataManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  private final Provider<ManualInspectionGuidanceManager> guidanceManagerProvider;

  /**
   * Despite the general name, this provider supplies InspectionHistoryRepository.
   * InspectionReportRepository has its own field further down. Because the two types differ,
   * swapping them in any argument list would not compile.
   */
  private final Provider<InspectionHistoryRepository> inspectionRepositoryProvider;

  /**
   * GlobalSettingsRepository, TowerInspectionRepository, CoreApi and PluginService come from
   * com.garderix.core packages rather than the planner's model packages, yet they are resolved the
   * same way as every other provider here.
   */
  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  private final Provider<AndroidPermissionManager> androidPermissionManagerProvider;

  private final Provider<TowerInspectionRepository> towerInspectionRepositoryProvider;

  private final Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider;

  private final Provider<InspectionFindingsManager> inspectionFindingsManagerProvider;

  private final Provider<InspectionReportRepository> inspectionReportRepositoryProvider;

  /**
   * This field is paired by name with guidanceManagerProvider but supplies
   * ManualInspectionGuidanceRepository, and it sits much later in the argument order than the
   * manager.
   */
  private final Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider;

  private final Provider<PlanningPluginProfileManager> planningPluginProfileManagerProvider;

  /**
   * InspectionStandardsManager and InspectionFindingsManager come from separate providers, so the
   * view model receives each one independently even though both types live in the
   * inspectionstandard package.
   */
  private final Provider<InspectionStandardsManager> standardsManagerProvider;

  /**
   * Private, so instances come only from create. It only stores the providers and calls none of
   * them, so no dependency is created here.
   */
  private CreationMethodViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<Json> jsonProvider, Provider<SyncManager> syncManagerProvider,
      Provider<StateManager> stateManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<ImageManager> imageManagerProvider, Provider<PluginService> pluginServiceProvider,
      Provider<FlightManager> flightManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider, Provider<StringProvider> stringProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<StateRepository> stateRepositoryProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<PluginImagesManager> pluginImagesManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<InspectionFindingsManager> inspectionFindingsManagerProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<PlanningPluginProfileManager> planningPluginProfileManagerProvider,
      Provider<InspectionStandardsManager> standardsManagerProvider) {
    // Parameters are copied into fields one for one with no null check. A null provider is only
    // noticed when get calls it and a NullPointerException is thrown.
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coreApiProvider = coreApiProvider;
    this.jsonProvider = jsonProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.mapsProvider = mapsProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.stringProvider = stringProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.stateRepositoryProvider = stateRepositoryProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.taskOrderManagerProvider = taskOrderManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.bindingsManagerProvider = bindingsManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneStateObserverProvider = droneStateObserverProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.pluginImagesManagerProvider = pluginImagesManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.assetMetadataManagerProvider = assetMetadataManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.guidanceManagerProvider = guidanceManagerProvider;
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
    this.androidPermissionManagerProvider = androidPermissionManagerProvider;
    this.towerInspectionRepositoryProvider = towerInspectionRepositoryProvider;
    this.prePlannedMissionsManagerProvider = prePlannedMissionsManagerProvider;
    this.inspectionFindingsManagerProvider = inspectionFindingsManagerProvider;
    this.inspectionReportRepositoryProvider = inspectionReportRepositoryProvider;
    this.guidanceRepositoryProvider = guidanceRepositoryProvider;
    this.planningPluginProfileManagerProvider = planningPluginProfileManagerProvider;
    this.standardsManagerProvider = standardsManagerProvider;
  }

  /**
   * Each call resolves every dependency anew from its provider and returns a newly constructed
   * view model. The factory keeps no reference to what it returns, so holding on to the instance
   * is up to the caller.
   */
  @Override
  public CreationMethodViewModelImpl get() {
    // Java evaluates the provider calls left to right, so dependencies are obtained in declaration
    // order, starting with the event bus. If any provider throws, the providers after it are never
    // asked and no view model is made. For example, a failure in the NetworkManager provider
    // leaves the MissionManager provider and everything after it uncalled.
    return newInstance(eventBusProvider.get(), stateProvider.get(), coreApiProvider.get(), jsonProvider.get(), syncManagerProvider.get(), stateManagerProvider.get(), mapsProvider.get(), imageManagerProvider.get(), pluginServiceProvider.get(), flightManagerProvider.get(), networkManagerProvider.get(), missionManagerProvider.get(), galleryManagerProvider.get(), stringProvider.get(), licenceManagerProvider.get(), appSetupManagerProvider.get(), stateRepositoryProvider.get(), userDataManagerProvider.get(), taskOrderManagerProvider.get(), navigationManagerProvider.get(), bindingsManagerProvider.get(), userDataRepositoryProvider.get(), droneStateObserverProvider.get(), droneProfileManagerProvider.get(), pluginImagesManagerProvider.get(), droneLocationManagerProvider.get(), assetMetadataManagerProvider.get(), deviceLocationManagerProvider.get(), guidanceManagerProvider.get(), inspectionRepositoryProvider.get(), globalSettingsRepositoryProvider.get(), androidPermissionManagerProvider.get(), towerInspectionRepositoryProvider.get(), prePlannedMissionsManagerProvider.get(), inspectionFindingsManagerProvider.get(), inspectionReportRepositoryProvider.get(), guidanceRepositoryProvider.get(), planningPluginProfileManagerProvider.get(), standardsManagerProvider.get());
  }

  /**
   * Unlike KeyModule's ProvideFactory, which hands out one shared instance, this returns a new
   * factory on every call because it carries providers. Every parameter type differs, so an
   * argument placed out of order against the constructor does not compile.
   */
  public static CreationMethodViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<Json> jsonProvider, Provider<SyncManager> syncManagerProvider,
      Provider<StateManager> stateManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<ImageManager> imageManagerProvider, Provider<PluginService> pluginServiceProvider,
      Provider<FlightManager> flightManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider, Provider<StringProvider> stringProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<StateRepository> stateRepositoryProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<PluginImagesManager> pluginImagesManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<InspectionFindingsManager> inspectionFindingsManagerProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<PlanningPluginProfileManager> planningPluginProfileManagerProvider,
      Provider<InspectionStandardsManager> standardsManagerProvider) {
    // No provider is called or wrapped here; each reaches the factory exactly as given.
    return new CreationMethodViewModelImpl_Factory(eventBusProvider, stateProvider, coreApiProvider, jsonProvider, syncManagerProvider, stateManagerProvider, mapsProvider, imageManagerProvider, pluginServiceProvider, flightManagerProvider, networkManagerProvider, missionManagerProvider, galleryManagerProvider, stringProvider, licenceManagerProvider, appSetupManagerProvider, stateRepositoryProvider, userDataManagerProvider, taskOrderManagerProvider, navigationManagerProvider, bindingsManagerProvider, userDataRepositoryProvider, droneStateObserverProvider, droneProfileManagerProvider, pluginImagesManagerProvider, droneLocationManagerProvider, assetMetadataManagerProvider, deviceLocationManagerProvider, guidanceManagerProvider, inspectionRepositoryProvider, globalSettingsRepositoryProvider, androidPermissionManagerProvider, towerInspectionRepositoryProvider, prePlannedMissionsManagerProvider, inspectionFindingsManagerProvider, inspectionReportRepositoryProvider, guidanceRepositoryProvider, planningPluginProfileManagerProvider, standardsManagerProvider);
  }

  /**
   * Builds the view model directly from objects that are already resolved, with no providers
   * involved. get routes through this method, so both paths construct the view model the same way,
   * and a caller holding the objects can use it directly.
   */
  public static CreationMethodViewModelImpl newInstance(DhEventBus eventBus,
      SavedStateHandle state, CoreApi coreApi, Json json, SyncManager syncManager,
      StateManager stateManager, MapsProvider mapsProvider, ImageManager imageManager,
      PluginService pluginService, FlightManager flightManager, NetworkManager networkManager,
      MissionManager missionManager, GalleryManager galleryManager, StringProvider stringProvider,
      LicenceManager licenceManager, AppSetupManager appSetupManager,
      StateRepository stateRepository, UserDataManager userDataManager,
      TaskOrderManager taskOrderManager, NavigationManager navigationManager,
      CustomBindingsManager bindingsManager, UserDataRepository userDataRepository,
      DroneStateObserver droneStateObserver, DroneProfileManager droneProfileManager,
      PluginImagesManager pluginImagesManager, DroneLocationManager droneLocationManager,
      AssetMetadataManager assetMetadataManager, DeviceLocationManager deviceLocationManager,
      ManualInspectionGuidanceManager guidanceManager,
      InspectionHistoryRepository inspectionRepository,
      GlobalSettingsRepository globalSettingsRepository,
      AndroidPermissionManager androidPermissionManager,
      TowerInspectionRepository towerInspectionRepository,
      PrePlannedMissionsManager prePlannedMissionsManager,
      InspectionFindingsManager inspectionFindingsManager,
      InspectionReportRepository inspectionReportRepository,
      ManualInspectionGuidanceRepository guidanceRepository,
      PlanningPluginProfileManager planningPluginProfileManager,
      InspectionStandardsManager standardsManager) {
    // Arguments go to the CreationMethodViewModelImpl constructor in declared order. If that
    // constructor gains, drops or reorders a parameter, then this call, the parameter list above,
    // get, create, the private constructor and the fields all have to change together.
    return new CreationMethodViewModelImpl(eventBus, state, coreApi, json, syncManager, stateManager, mapsProvider, imageManager, pluginService, flightManager, networkManager, missionManager, galleryManager, stringProvider, licenceManager, appSetupManager, stateRepository, userDataManager, taskOrderManager, navigationManager, bindingsManager, userDataRepository, droneStateObserver, droneProfileManager, pluginImagesManager, droneLocationManager, assetMetadataManager, deviceLocationManager, guidanceManager, inspectionRepository, globalSettingsRepository, androidPermissionManager, towerInspectionRepository, prePlannedMissionsManager, inspectionFindingsManager, inspectionReportRepository, guidanceRepository, planningPluginProfileManager, standardsManager);
  }
}
