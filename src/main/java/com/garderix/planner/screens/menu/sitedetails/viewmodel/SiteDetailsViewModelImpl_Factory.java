/*
 * Builds SiteDetailsViewModelImpl instances from twenty-six dependency providers. The providers
 * are handed in once through create and kept in final fields. Each later get() call reads every
 * provider in a fixed order and passes the values to newInstance, which is the only place that
 * calls the view model constructor. Nothing is cached here, so two get() calls yield two separate
 * view models, each built from whatever its providers returned at that moment. newInstance can
 * also be called directly with ready values, which skips the providers entirely.
 */
package com.garderix.planner.screens.menu.sitedetails.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.DroneProfileTranslator;
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.core.planner.parametric.service.PluginService;
import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.assetmetadata.AssetMetadataManager;
import com.garderix.planner.model.devicelocation.DeviceLocationManager;
import com.garderix.planner.model.dronestate.DroneStateObserver;
import com.garderix.planner.model.export.ExportManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager;
import com.garderix.planner.model.persistance.repositories.assetmetadata.AssetMetadataRepository;
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository;
import com.garderix.planner.model.persistance.repositories.site.SiteRepository;
import com.garderix.planner.model.persistance.repositories.unmergedsite.UnmergedSiteRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.model.tiles.manager.MapTileLoader;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Serves as the Factory for SiteDetailsViewModelImpl. Its only state is the provider references,
 * which never change after construction.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SiteDetailsViewModelImpl_Factory implements Factory<SiteDetailsViewModelImpl> {
  // Each field below holds a Provider rather than the dependency itself, so nothing is fetched
  // until get() runs.
  private final Provider<DhEventBus> eventBusProvider;

  // Supplies the SavedStateHandle, the only androidx.lifecycle type among the dependencies. Like
  // the rest, it is read afresh on every get().
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<StateManager> stateManagerProvider;

  // Despite its name this field holds a Provider<MapsProvider>, so mapsProvider.get() is needed to
  // reach the MapsProvider itself.
  private final Provider<MapsProvider> mapsProvider;

  private final Provider<PluginService> pluginServiceProvider;

  private final Provider<ExportManager> exportManagerProvider;

  private final Provider<SiteRepository> siteRepositoryProvider;

  // Likewise a Provider<StringProvider>, and the StringProvider instance comes from
  // stringProvider.get().
  private final Provider<StringProvider> stringProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  // Like every field here, it is final and set once in the constructor, so a factory keeps the
  // same providers for its whole life.
  private final Provider<DroneStateObserver> droneStateObserverProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<AssetMetadataManager> assetMetadataManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  private final Provider<DroneProfileTranslator> droneProfileTranslatorProvider;

  private final Provider<AssetMetadataRepository> assetMetadataRepositoryProvider;

  private final Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider;

  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  // Holds a Provider<LicenceManager>. The field and parameter names are spelled differently from
  // the type, so search by type when tracing it.
  private final Provider<LicenceManager> licenseManagerProvider;

  private final Provider<MapTileLoader> mapTileLoaderProvider;

  // Last of the twenty-six. Its position matches the last argument of the constructor, create and
  // newInstance.
  private final Provider<UnmergedSiteRepository> unmergedSiteRepositoryProvider;

  // Private, so create is the only way to build the factory. It stores the providers without
  // calling any of them, and a null provider is kept as is until get() dereferences it.
  private SiteDetailsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<StateManager> stateManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<PluginService> pluginServiceProvider,
      Provider<ExportManager> exportManagerProvider,
      Provider<SiteRepository> siteRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider,
      Provider<AssetMetadataRepository> assetMetadataRepositoryProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenseManagerProvider, Provider<MapTileLoader> mapTileLoaderProvider,
      Provider<UnmergedSiteRepository> unmergedSiteRepositoryProvider) {
    // Each assignment pairs a parameter with the field of the same name. All twenty-six must be
    // set, because get() dereferences every field.
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coreApiProvider = coreApiProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.mapsProvider = mapsProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.exportManagerProvider = exportManagerProvider;
    this.siteRepositoryProvider = siteRepositoryProvider;
    this.stringProvider = stringProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.droneStateObserverProvider = droneStateObserverProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.assetMetadataManagerProvider = assetMetadataManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.droneProfileTranslatorProvider = droneProfileTranslatorProvider;
    this.assetMetadataRepositoryProvider = assetMetadataRepositoryProvider;
    this.prePlannedMissionsManagerProvider = prePlannedMissionsManagerProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.mapTileLoaderProvider = mapTileLoaderProvider;
    this.unmergedSiteRepositoryProvider = unmergedSiteRepositoryProvider;
  }

  // Reads every provider exactly once per call. A provider that returns new objects gives each
  // view model its own copy, while one that returns a shared instance spreads that instance across
  // view models.
  @Override
  public SiteDetailsViewModelImpl get() {
    // Java evaluates arguments left to right, so the providers are called in field order. If one
    // throws, no view model is built and the later providers are never asked; for example, a
    // failure in coreApiProvider.get() (third) skips stateManagerProvider and the 22 providers
    // after it.
    return newInstance(eventBusProvider.get(), stateProvider.get(), coreApiProvider.get(), stateManagerProvider.get(), mapsProvider.get(), pluginServiceProvider.get(), exportManagerProvider.get(), siteRepositoryProvider.get(), stringProvider.get(), missionManagerProvider.get(), galleryManagerProvider.get(), appSetupManagerProvider.get(), flightRepositoryProvider.get(), navigationManagerProvider.get(), droneStateObserverProvider.get(), userDataRepositoryProvider.get(), assetMetadataManagerProvider.get(), deviceLocationManagerProvider.get(), droneProfileTranslatorProvider.get(), assetMetadataRepositoryProvider.get(), prePlannedMissionsManagerProvider.get(), globalSettingsRepositoryProvider.get(), networkManagerProvider.get(), licenseManagerProvider.get(), mapTileLoaderProvider.get(), unmergedSiteRepositoryProvider.get());
  }

  // Takes the same twenty-six providers in the same order as the private constructor and returns a
  // new factory on every call. Unlike the KeyModule factory in this package, it shares no single
  // instance.
  public static SiteDetailsViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<StateManager> stateManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<PluginService> pluginServiceProvider,
      Provider<ExportManager> exportManagerProvider,
      Provider<SiteRepository> siteRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider,
      Provider<AssetMetadataRepository> assetMetadataRepositoryProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenseManagerProvider, Provider<MapTileLoader> mapTileLoaderProvider,
      Provider<UnmergedSiteRepository> unmergedSiteRepositoryProvider) {
    // Passes the arguments straight through, so their order has to match the constructor's
    // parameter order exactly.
    return new SiteDetailsViewModelImpl_Factory(eventBusProvider, stateProvider, coreApiProvider, stateManagerProvider, mapsProvider, pluginServiceProvider, exportManagerProvider, siteRepositoryProvider, stringProvider, missionManagerProvider, galleryManagerProvider, appSetupManagerProvider, flightRepositoryProvider, navigationManagerProvider, droneStateObserverProvider, userDataRepositoryProvider, assetMetadataManagerProvider, deviceLocationManagerProvider, droneProfileTranslatorProvider, assetMetadataRepositoryProvider, prePlannedMissionsManagerProvider, globalSettingsRepositoryProvider, networkManagerProvider, licenseManagerProvider, mapTileLoaderProvider, unmergedSiteRepositoryProvider);
  }

  // Builds a view model from ready values without involving any provider. Because get() routes
  // through here, a change to the constructor call only has to be made in this one place.
  public static SiteDetailsViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      CoreApi coreApi, StateManager stateManager, MapsProvider mapsProvider,
      PluginService pluginService, ExportManager exportManager, SiteRepository siteRepository,
      StringProvider stringProvider, MissionManager missionManager,
      GalleryManager galleryManager, AppSetupManager appSetupManager,
      FlightRepository flightRepository, NavigationManager navigationManager,
      DroneStateObserver droneStateObserver, UserDataRepository userDataRepository,
      AssetMetadataManager assetMetadataManager, DeviceLocationManager deviceLocationManager,
      DroneProfileTranslator droneProfileTranslator,
      AssetMetadataRepository assetMetadataRepository,
      PrePlannedMissionsManager prePlannedMissionsManager,
      GlobalSettingsRepository globalSettingsRepository, NetworkManager networkManager,
      LicenceManager licenseManager, MapTileLoader mapTileLoader,
      UnmergedSiteRepository unmergedSiteRepository) {
    // Hands all twenty-six values to the SiteDetailsViewModelImpl constructor in parameter order.
    // No argument is checked for null here, and the new instance is returned without being stored.
    return new SiteDetailsViewModelImpl(eventBus, state, coreApi, stateManager, mapsProvider, pluginService, exportManager, siteRepository, stringProvider, missionManager, galleryManager, appSetupManager, flightRepository, navigationManager, droneStateObserver, userDataRepository, assetMetadataManager, deviceLocationManager, droneProfileTranslator, assetMetadataRepository, prePlannedMissionsManager, globalSettingsRepository, networkManager, licenseManager, mapTileLoader, unmergedSiteRepository);
  }
}
