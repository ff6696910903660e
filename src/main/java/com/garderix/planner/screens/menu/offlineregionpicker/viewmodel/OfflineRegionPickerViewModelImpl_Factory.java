/*
 * Builds OfflineRegionPickerViewModelImpl instances for Dagger from seventeen dependencies, each
 * held as a Provider. create stores the providers in a new factory. get then reads one value from
 * every provider and hands all of them to newInstance, which passes them unchanged to the view
 * model's constructor. Because get calls the constructor each time, every call yields a new view
 * model. Whether the dependencies themselves are shared between view models depends on how their
 * providers are bound. newInstance also serves callers that already hold all seventeen objects.
 */
package com.garderix.planner.screens.menu.offlineregionpicker.viewmodel;

import android.content.SharedPreferences;

import com.garderix.core.common.entities.DroneProfileTranslator;
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.core.planner.parametric.service.PluginService;
import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OfflineRegionPickerViewModelImpl_Factory implements Factory<OfflineRegionPickerViewModelImpl> {
  /**
   * The providers are stored here, not read, so none of the seventeen dependencies is built when
   * the factory is created. Each one is built or fetched only when get runs.
   */
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<MapsProvider> mapsProvider;

  private final Provider<PluginService> pluginServiceProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  /**
   * SharedPreferences is the Android framework type. Its provider is read once per get call, like
   * the others.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<LicenceManager> licenseManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneProfileTranslator> droneProfileTranslatorProvider;

  private final Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider;

  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  /**
   * Private, so create is the only way to obtain a factory. Each argument is assigned to the field
   * of the same name, and the factory keeps every one of them for its whole life.
   */
  private OfflineRegionPickerViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<StateManager> stateManagerProvider,
      Provider<MapsProvider> mapsProvider, Provider<PluginService> pluginServiceProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<StringProvider> stringProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenseManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.coreApiProvider = coreApiProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.mapsProvider = mapsProvider;
    this.pluginServiceProvider = pluginServiceProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.stringProvider = stringProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneProfileTranslatorProvider = droneProfileTranslatorProvider;
    this.prePlannedMissionsManagerProvider = prePlannedMissionsManagerProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
  }

  @Override
  public OfflineRegionPickerViewModelImpl get() {
    // The providers are read left to right, in the order the constructor declares its parameters.
    // If one throws, the providers after it are not read and no view model is built. Every call
    // asks each provider again. If a provider hands out a fresh object per call, two view models
    // from this factory will not share that dependency.
    return newInstance(eventBusProvider.get(), coreApiProvider.get(), stateManagerProvider.get(), mapsProvider.get(), pluginServiceProvider.get(), missionManagerProvider.get(), galleryManagerProvider.get(), preferencesProvider.get(), stringProvider.get(), networkManagerProvider.get(), licenseManagerProvider.get(), appSetupManagerProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), droneProfileTranslatorProvider.get(), prePlannedMissionsManagerProvider.get(), globalSettingsRepositoryProvider.get());
  }

  /**
   * Static entry point for wiring the factory. It only stores the seventeen providers and reads
   * none of them, so calling it builds no dependency and no view model. Its parameter order
   * matches the private constructor it calls.
   */
  public static OfflineRegionPickerViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<CoreApi> coreApiProvider,
      Provider<StateManager> stateManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<PluginService> pluginServiceProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<GalleryManager> galleryManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<StringProvider> stringProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<LicenceManager> licenseManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider,
      Provider<PrePlannedMissionsManager> prePlannedMissionsManagerProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider) {
    return new OfflineRegionPickerViewModelImpl_Factory(eventBusProvider, coreApiProvider, stateManagerProvider, mapsProvider, pluginServiceProvider, missionManagerProvider, galleryManagerProvider, preferencesProvider, stringProvider, networkManagerProvider, licenseManagerProvider, appSetupManagerProvider, navigationManagerProvider, userDataRepositoryProvider, droneProfileTranslatorProvider, prePlannedMissionsManagerProvider, globalSettingsRepositoryProvider);
  }

  /**
   * Constructs the view model directly from the given objects, with no checks of its own. Each
   * argument is forwarded in the same position, so a null passed here reaches the constructor as
   * null.
   */
  public static OfflineRegionPickerViewModelImpl newInstance(DhEventBus eventBus, CoreApi coreApi,
      StateManager stateManager, MapsProvider mapsProvider, PluginService pluginService,
      MissionManager missionManager, GalleryManager galleryManager,
      SharedPreferences preferences, StringProvider stringProvider,
      NetworkManager networkManager, LicenceManager licenseManager,
      AppSetupManager appSetupManager, NavigationManager navigationManager,
      UserDataRepository userDataRepository, DroneProfileTranslator droneProfileTranslator,
      PrePlannedMissionsManager prePlannedMissionsManager,
      GlobalSettingsRepository globalSettingsRepository) {
    // The argument order must match the constructor's parameter list exactly. It is also the order
    // get uses when it reads the providers.
    return new OfflineRegionPickerViewModelImpl(eventBus, coreApi, stateManager, mapsProvider, pluginService, missionManager, galleryManager, preferences, stringProvider, networkManager, licenseManager, appSetupManager, navigationManager, userDataRepository, droneProfileTranslator, prePlannedMissionsManager, globalSettingsRepository);
  }
}
