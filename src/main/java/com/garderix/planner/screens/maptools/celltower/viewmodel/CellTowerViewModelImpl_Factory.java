/*
 * Builds the cell tower screen's view model for Dagger by holding one Provider per constructor
 * dependency and resolving all sixteen of them when an instance is requested. The static create
 * method is the only way to build the factory, because its constructor is private, and it stores
 * the providers without calling them. Each get() calls every provider once, in the order the view
 * model's constructor takes them, and passes the results to newInstance. newInstance then calls
 * that constructor directly, and it can also be called on its own with values that are already
 * built.
 */
package com.garderix.planner.screens.maptools.celltower.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.devicelocation.DeviceLocationManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.dronestate.DroneStateObserver;
import com.garderix.planner.model.flight.FlightManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.model.tiles.manager.MapTileLoader;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds no state besides the providers, so one factory can serve any number of get() calls;
 * whether those calls share dependency instances depends on each provider, not on this class.
 */
public final class CellTowerViewModelImpl_Factory implements Factory<CellTowerViewModelImpl> {
  /**
   * The sixteen provider fields are final and set once in the constructor, each in the same
   * position as the matching constructor argument of the view model.
   */
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<MapsProvider> mapsProvider;

  private final Provider<MapTileLoader> mapTileLoaderProvider;

  private final Provider<FlightManager> flightManagerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DroneStateObserver> droneStateObserverProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider;

  /**
   * Private, so create is the single entry point; it only stores references and never calls get(),
   * so building the factory resolves no dependency and a null provider is not noticed here.
   */
  private CellTowerViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<StateManager> stateManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<MapTileLoader> mapTileLoaderProvider,
      Provider<FlightManager> flightManagerProvider, Provider<StringProvider> stringProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coreApiProvider = coreApiProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.mapsProvider = mapsProvider;
    this.mapTileLoaderProvider = mapTileLoaderProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.stringProvider = stringProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.droneStateObserverProvider = droneStateObserverProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
  }

  @Override
  public CellTowerViewModelImpl get() {
    // Resolves the providers on each call from left to right, so dependencies are created in this
    // argument order; a provider that throws stops the build before the view model constructor
    // runs.
    return newInstance(eventBusProvider.get(), stateProvider.get(), coreApiProvider.get(), stateManagerProvider.get(), mapsProvider.get(), mapTileLoaderProvider.get(), flightManagerProvider.get(), stringProvider.get(), appSetupManagerProvider.get(), navigationManagerProvider.get(), droneStateObserverProvider.get(), userDataRepositoryProvider.get(), droneProfileManagerProvider.get(), deviceLocationManagerProvider.get(), droneLocationManagerProvider.get(), globalSettingsRepositoryProvider.get());
  }

  /**
   * Takes the providers in the same order as the private constructor and passes them through
   * unchanged; arguments are matched by position, and because the sixteen types differ, a swap
   * fails to compile.
   */
  public static CellTowerViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoreApi> coreApiProvider,
      Provider<StateManager> stateManagerProvider, Provider<MapsProvider> mapsProvider,
      Provider<MapTileLoader> mapTileLoaderProvider,
      Provider<FlightManager> flightManagerProvider, Provider<StringProvider> stringProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneStateObserver> droneStateObserverProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<GlobalSettingsRepository> globalSettingsRepositoryProvider) {
    return new CellTowerViewModelImpl_Factory(eventBusProvider, stateProvider, coreApiProvider, stateManagerProvider, mapsProvider, mapTileLoaderProvider, flightManagerProvider, stringProvider, appSetupManagerProvider, navigationManagerProvider, droneStateObserverProvider, userDataRepositoryProvider, droneProfileManagerProvider, deviceLocationManagerProvider, droneLocationManagerProvider, globalSettingsRepositoryProvider);
  }

  /**
   * Calls the view model constructor with already resolved values, so a caller can build one
   * without providers; the argument order here must follow the constructor's parameter order
   * exactly.
   */
  public static CellTowerViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      CoreApi coreApi, StateManager stateManager, MapsProvider mapsProvider,
      MapTileLoader mapTileLoader, FlightManager flightManager, StringProvider stringProvider,
      AppSetupManager appSetupManager, NavigationManager navigationManager,
      DroneStateObserver droneStateObserver, UserDataRepository userDataRepository,
      DroneProfileManager droneProfileManager, DeviceLocationManager deviceLocationManager,
      DroneLocationManager droneLocationManager, GlobalSettingsRepository globalSettingsRepository) {
    // Returns a new view model on every call; nothing is cached in this factory.
    return new CellTowerViewModelImpl(eventBus, state, coreApi, stateManager, mapsProvider, mapTileLoader, flightManager, stringProvider, appSetupManager, navigationManager, droneStateObserver, userDataRepository, droneProfileManager, deviceLocationManager, droneLocationManager, globalSettingsRepository);
  }
}
