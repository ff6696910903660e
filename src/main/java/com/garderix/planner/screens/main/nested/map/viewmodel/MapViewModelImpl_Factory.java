/*
 * Builds MapViewModelImpl instances from fourteen providers, one for each dependency the view
 * model constructor takes. The providers are stored once, either through the constructor or
 * through the static create method. Each call to get asks every provider for a value and passes
 * the fourteen values, in a fixed order, to newInstance, which constructs a new view model.
 * Callers that already hold resolved dependencies can call newInstance directly and skip the
 * providers. The only shared state is the stored providers, so whether two view models share a
 * dependency depends on how each provider scopes its value.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.devicelocation.DeviceLocationManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.flight.FlightManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.permissions.PermissionManager;
import com.garderix.planner.model.persistance.PersistenceManager;
import com.garderix.planner.model.state.RStateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapViewModelImpl_Factory implements Factory<MapViewModelImpl> {
  /**
   * Providers are held instead of values so that each dependency is resolved only when get runs;
   * all fields are final and assigned once, in the constructor.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<MapsProvider> mapsProvider;

  private final Provider<FlightManager> flightManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<RStateManager> stateManagerProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  /**
   * Stores the providers exactly as given, with no null checks, so a null provider is noticed only
   * when get calls it and throws NullPointerException.
   */
  public MapViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<StringProvider> stringProvider, Provider<MapsProvider> mapsProvider,
      Provider<FlightManager> flightManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<RStateManager> stateManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.stringProvider = stringProvider;
    this.mapsProvider = mapsProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
  }

  /**
   * Java evaluates the arguments left to right, so each provider is called once per invocation, in
   * field order. An exception from one provider stops the call before any later provider is asked.
   */
  @Override
  public MapViewModelImpl get() {
    // The argument order must match the parameter list of newInstance. Because all fourteen types
    // differ, a misplaced argument fails to compile instead of passing the wrong dependency.
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), 
        permissionManagerProvider.get(), droneLocationManagerProvider.get(), networkManagerProvider.get(), 
        droneProfileManagerProvider.get(), stringProvider.get(), mapsProvider.get(), flightManagerProvider.get(), 
        coreApiProvider.get(), stateManagerProvider.get(), persistenceManagerProvider.get(), deviceLocationManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor. It returns a new factory on every call, so two calls
   * give separate factories that share the same providers.
   */
  public static MapViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<StringProvider> stringProvider, Provider<MapsProvider> mapsProvider,
      Provider<FlightManager> flightManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<RStateManager> stateManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider) {
    return new MapViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, permissionManagerProvider, droneLocationManagerProvider, networkManagerProvider, droneProfileManagerProvider, stringProvider, mapsProvider, flightManagerProvider, coreApiProvider, stateManagerProvider, persistenceManagerProvider, deviceLocationManagerProvider);
  }

  /**
   * Constructs the view model from already resolved dependencies without touching any provider;
   * get delegates here, so both paths build MapViewModelImpl the same way.
   */
  public static MapViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, PermissionManager permissionManager,
      DroneLocationManager droneLocationManager, NetworkManager networkManager,
      DroneProfileManager droneProfileManager, StringProvider stringProvider,
      MapsProvider mapsProvider, FlightManager flightManager, CoreApi coreApi,
      RStateManager stateManager, PersistenceManager persistenceManager,
      DeviceLocationManager deviceLocationManager) {
    return new MapViewModelImpl(logger, eventBus, navigationManager, permissionManager, droneLocationManager, networkManager, droneProfileManager, stringProvider, mapsProvider, flightManager, coreApi, stateManager, persistenceManager, deviceLocationManager);
  }
}
