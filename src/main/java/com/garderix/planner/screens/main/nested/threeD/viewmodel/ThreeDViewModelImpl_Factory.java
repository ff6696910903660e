/*
 * Builds ThreeDViewModelImpl for Dagger from ten providers covering logging, events, navigation,
 * the core API, device and drone location, state, network, persistence and drone profiles. get()
 * resolves each provider once per call and passes the values to newInstance, which calls the
 * constructor. create() only stores the providers, so nothing is resolved until get() runs.
 * newInstance also serves callers that already hold the dependencies.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.devicelocation.DeviceLocationManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.PersistenceManager;
import com.garderix.planner.model.state.RStateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreeDViewModelImpl_Factory implements Factory<ThreeDViewModelImpl> {
  /**
   * Each field keeps a provider rather than a value, so repeated get() calls query the providers
   * again. Whether the same objects come back depends on each binding's scope.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * locationManagerProvider supplies the device's location and is separate from
   * droneLocationManagerProvider below. The two have distinct types, so passing one in the other's
   * slot does not compile.
   */
  private final Provider<DeviceLocationManager> locationManagerProvider;

  private final Provider<RStateManager> stateManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<DroneProfileManager> profileManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  public ThreeDViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<DeviceLocationManager> locationManagerProvider,
      Provider<RStateManager> stateManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<DroneProfileManager> profileManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
  }

  @Override
  public ThreeDViewModelImpl get() {
    // The ten values are passed positionally in constructor order. Java evaluates arguments left
    // to right, so any provider that builds its object on demand does so in this sequence.
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), locationManagerProvider.get(), stateManagerProvider.get(), networkManagerProvider.get(), persistenceManagerProvider.get(), profileManagerProvider.get(), droneLocationManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same providers, in the same order.
   */
  public static ThreeDViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<DeviceLocationManager> locationManagerProvider,
      Provider<RStateManager> stateManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<DroneProfileManager> profileManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider) {
    return new ThreeDViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, coreApiProvider, locationManagerProvider, stateManagerProvider, networkManagerProvider, persistenceManagerProvider, profileManagerProvider, droneLocationManagerProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the same order. A change to the
   * constructor's parameters must be matched here, in get(), in create() and in the field list.
   */
  public static ThreeDViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, CoreApi coreApi,
      DeviceLocationManager locationManager, RStateManager stateManager,
      NetworkManager networkManager, PersistenceManager persistenceManager,
      DroneProfileManager profileManager, DroneLocationManager droneLocationManager) {
    return new ThreeDViewModelImpl(logger, eventBus, navigationManager, coreApi, locationManager, stateManager, networkManager, persistenceManager, profileManager, droneLocationManager);
  }
}
