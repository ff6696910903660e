/*
 * Builds SelectAreaForLaunchViewModelImpl instances for Dagger from thirty-three dependency
 * providers. The static create method wraps the providers in a factory, the factory keeps them
 * unresolved, and each get() call resolves every provider once and hands the results to
 * newInstance, which calls the view model constructor. newInstance can also be called directly
 * with dependencies that are already resolved. The three parameter lists and the two forwarding
 * argument lists all keep one fixed order. Because no dependency type appears twice, a misplaced
 * argument fails to compile rather than reaching the wrong parameter.
 */
package com.garderix.planner.screens.selectAreaForLaunch.viewmodel;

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
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.permissions.AndroidPermissionManager;
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository;
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository;
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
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
 * The factory holds no state beyond its providers, so one instance can serve any number of get()
 * calls. Nothing here caches the result, so each call yields a new view model object.
 */
public final class SelectAreaForLaunchViewModelImpl_Factory implements Factory<SelectAreaForLaunchViewModelImpl> {
  /**
   * Every field is final and assigned once in the constructor. Each holds a Provider instead of an
   * instance, so no dependency is created or fetched until get() runs.
   */
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * SavedStateHandle is one of the types Hilt binds in its ViewModelComponent, where it is tied to
   * the view model being built.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<StateManager> stateManagerProvider;

  /**
   * The kotlinx.serialization Json instance is passed on as given. Its configuration comes from
   * whatever binding supplies it.
   */
  private final Provider<Json> jsonProvider;

  /**
   * Unlike most fields, this name has no Provider suffix because the type is already named
   * MapsProvider. In newInstance the same name mapsProvider refers to the resolved MapsProvider,
   * not to a Dagger Provider.
   */
  private final Provider<MapsProvider> mapsProvider;

  private final Provider<ImageManager> imageManagerProvider;

  private final Provider<FlightManager> flightManagerProvider;

  private final Provider<PluginService> pluginServiceProvider;

  /**
   * Same naming as mapsProvider: this field is a Provider of StringProvider, while the newInstance
   * parameter with this name is the resolved StringProvider.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<TaskOrderManager> taskOrderManagerProvider;

  /**
   * The name drops the Drone prefix of DroneProfileManager. The view model parameter it feeds is
   * named profileManager.
   */
  private final Provider<DroneProfileManager> profileManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneStateObserver> droneStateObserverProvider;

  /**
   * Supplies the CustomBindingsManager, which is passed on under the shorter name bindingsManager.
   */
  private final Provider<CustomBindingsManager> bindingsManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<AssetMetadataManager> assetMetadataManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  /**
   * Supplies the ManualInspectionGuidanceManager. Do not confuse it with
   * guidanceRepositoryProvider, which supplies the ManualInspectionGuidanceRepository.
   */
  private final Provider<ManualInspectionGuidanceManager> guidanceManagerProvider;

  private final Provider<InspectionFindingsManager> inspectionFindingsManagerProvider;

  private final Provider<InspectionStandardsManager> inspectionStandardsManagerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Holds the InspectionHistoryRepository provider despite the shorter name. It is distinct from
   * the InspectionReportRepository provider further down.
   */
  private final Provider<InspectionHistoryRepository> inspectionRepositoryProvider;

  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  private final Provider<TowerInspectionRepository> towerInspectionRepositoryProvider;

  private final Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider;

  private final Provider<InspectionReportRepository> inspectionReportRepositoryProvider;

  private final Provider<AndroidPermissionManager> androidPermissionManagerProvider;

  /**
   * The constructor is private, so instances come only from create. Its parameter order is the
   * order that create, get and newInstance all follow.
   */
  private SelectAreaForLaunchViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<StateManager> stateManagerProvider, Provider<Json> jsonProvider,
      Provider<MapsProvider> mapsProvider, Provider<ImageManager> imageManagerProvider,
      Provider<FlightManager> flightManagerProvider, Provider<PluginService> pluginServiceProvider,
      Provider<StringProvider> stringProvider, Provider<LicenceManager> licenceManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<DroneProfileManager> profileManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<InspectionFindingsManager> inspectionFindingsManagerProvider,
      Provider<InspectionStandardsManager> inspectionStandardsManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider) {
    // The assignments only store the providers and check nothing for null. A null provider
    // therefore shows up only as a NullPointerException when get() calls it.
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coreApiProvider = coreApiProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.jsonProvider = jsonProvider;
    this.mapsProvider = mapsProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.stringProvider = stringProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.taskOrderManagerProvider = taskOrderManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneStateObserverProvider = droneStateObserverProvider;
    this.bindingsManagerProvider = bindingsManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.assetMetadataManagerProvider = assetMetadataManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.guidanceManagerProvider = guidanceManagerProvider;
    this.inspectionFindingsManagerProvider = inspectionFindingsManagerProvider;
    this.inspectionStandardsManagerProvider = inspectionStandardsManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.inspectionRepositoryProvider = inspectionRepositoryProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
    this.towerInspectionRepositoryProvider = towerInspectionRepositoryProvider;
    this.guidanceRepositoryProvider = guidanceRepositoryProvider;
    this.inspectionReportRepositoryProvider = inspectionReportRepositoryProvider;
    this.androidPermissionManagerProvider = androidPermissionManagerProvider;
  }

  /**
   * Resolves all thirty-three providers on every call, in the order they appear as arguments,
   * since Java evaluates arguments left to right. A provider whose get() throws aborts the call
   * with that exception before any later provider is asked.
   */
  @Override
  public SelectAreaForLaunchViewModelImpl get() {
    // Every dependency is fetched up front, even one the view model uses only later. Whether a
    // fetched object is shared or new depends on each binding's scope, not on this factory.
    return newInstance(eventBusProvider.get(), stateProvider.get(), coreApiProvider.get(), stateManagerProvider.get(), jsonProvider.get(), mapsProvider.get(), imageManagerProvider.get(), flightManagerProvider.get(), pluginServiceProvider.get(), stringProvider.get(), licenceManagerProvider.get(), missionManagerProvider.get(), appSetupManagerProvider.get(), userDataManagerProvider.get(), taskOrderManagerProvider.get(), profileManagerProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), droneStateObserverProvider.get(), bindingsManagerProvider.get(), droneLocationManagerProvider.get(), assetMetadataManagerProvider.get(), deviceLocationManagerProvider.get(), guidanceManagerProvider.get(), inspectionFindingsManagerProvider.get(), inspectionStandardsManagerProvider.get(), syncManagerProvider.get(), inspectionRepositoryProvider.get(), globalSettingsRepositoryProvider.get(), towerInspectionRepositoryProvider.get(), guidanceRepositoryProvider.get(), inspectionReportRepositoryProvider.get(), androidPermissionManagerProvider.get());
  }

  /**
   * Static entry point that returns a factory for the given providers, forwarding them unchanged
   * and unresolved.
   */
  public static SelectAreaForLaunchViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<SavedStateHandle> stateProvider,
      Provider<CoreApi> coreApiProvider, Provider<StateManager> stateManagerProvider,
      Provider<Json> jsonProvider, Provider<MapsProvider> mapsProvider,
      Provider<ImageManager> imageManagerProvider, Provider<FlightManager> flightManagerProvider,
      Provider<PluginService> pluginServiceProvider, Provider<StringProvider> stringProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider,
      Provider<DroneProfileManager> profileManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<ManualInspectionGuidanceManager> guidanceManagerProvider,
      Provider<InspectionFindingsManager> inspectionFindingsManagerProvider,
      Provider<InspectionStandardsManager> inspectionStandardsManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<InspectionHistoryRepository> inspectionRepositoryProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<ManualInspectionGuidanceRepository> guidanceRepositoryProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider,
      Provider<AndroidPermissionManager> androidPermissionManagerProvider) {
    // A new factory object is made on every call. Unlike the KeyModule provide factory, there is
    // no shared instance, because each factory carries its own providers.
    return new SelectAreaForLaunchViewModelImpl_Factory(eventBusProvider, stateProvider, coreApiProvider, stateManagerProvider, jsonProvider, mapsProvider, imageManagerProvider, flightManagerProvider, pluginServiceProvider, stringProvider, licenceManagerProvider, missionManagerProvider, appSetupManagerProvider, userDataManagerProvider, taskOrderManagerProvider, profileManagerProvider, navigationManagerProvider, userDataRepositoryProvider, droneStateObserverProvider, bindingsManagerProvider, droneLocationManagerProvider, assetMetadataManagerProvider, deviceLocationManagerProvider, guidanceManagerProvider, inspectionFindingsManagerProvider, inspectionStandardsManagerProvider, syncManagerProvider, inspectionRepositoryProvider, globalSettingsRepositoryProvider, towerInspectionRepositoryProvider, guidanceRepositoryProvider, inspectionReportRepositoryProvider, androidPermissionManagerProvider);
  }

  /**
   * Builds the view model straight from resolved dependencies, and get() reaches the constructor
   * only through this method. Any change to the view model constructor's parameters must be
   * mirrored here, in create and in the constructor above.
   */
  public static SelectAreaForLaunchViewModelImpl newInstance(DhEventBus eventBus,
      SavedStateHandle state, CoreApi coreApi, StateManager stateManager, Json json,
      MapsProvider mapsProvider, ImageManager imageManager, FlightManager flightManager,
      PluginService pluginService, StringProvider stringProvider, LicenceManager licenceManager,
      MissionManager missionManager, AppSetupManager appSetupManager,
      UserDataManager userDataManager, TaskOrderManager taskOrderManager,
      DroneProfileManager profileManager, NavigationManager navigationManager,
      UserDataRepository userDataRepository, DroneStateObserver droneStateObserver,
      CustomBindingsManager bindingsManager, DroneLocationManager droneLocationManager,
      AssetMetadataManager assetMetadataManager, DeviceLocationManager deviceLocationManager,
      ManualInspectionGuidanceManager guidanceManager,
      InspectionFindingsManager inspectionFindingsManager,
      InspectionStandardsManager inspectionStandardsManager, SyncManager syncManager,
      InspectionHistoryRepository inspectionRepository,
      GlobalSettingsRepository globalSettingsRepository,
      TowerInspectionRepository towerInspectionRepository,
      ManualInspectionGuidanceRepository guidanceRepository,
      InspectionReportRepository inspectionReportRepository,
      AndroidPermissionManager androidPermissionManager) {
    // Arguments pass straight through in parameter order with no wrapping or checks, so null
    // values reach the view model constructor unchanged.
    return new SelectAreaForLaunchViewModelImpl(eventBus, state, coreApi, stateManager, json, mapsProvider, imageManager, flightManager, pluginService, stringProvider, licenceManager, missionManager, appSetupManager, userDataManager, taskOrderManager, profileManager, navigationManager, userDataRepository, droneStateObserver, bindingsManager, droneLocationManager, assetMetadataManager, deviceLocationManager, guidanceManager, inspectionFindingsManager, inspectionStandardsManager, syncManager, inspectionRepository, globalSettingsRepository, towerInspectionRepository, guidanceRepository, inspectionReportRepository, androidPermissionManager);
  }
}
