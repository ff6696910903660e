/*
 * Builds DroneMenuViewModelImpl instances for Dagger from nine injected providers. Dagger obtains
 * the factory through create(), which stores one provider per dependency. Each call to get() asks
 * every provider for its current value and hands the results to newInstance, which calls the view
 * model constructor. Because the factory holds providers rather than resolved objects, no
 * dependency is resolved until a view model is actually requested. Each request then receives
 * whatever its provider returns at that moment.
 */
package com.garderix.planner.screens.menu.drone.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.clipboard.ClipboardManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.persistance.PersistenceManager;
import com.garderix.planner.model.state.RStateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DroneMenuViewModelImpl_Factory implements Factory<DroneMenuViewModelImpl> {
  /**
   * Each provider field is read only inside get(); none is resolved while the factory is being
   * built.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  private final Provider<RStateManager> stateManagerProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<CoreApi> apiProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  /**
   * Stores the providers as given without calling them, so building the factory creates no
   * dependencies.
   */
  public DroneMenuViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<RStateManager> stateManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider, Provider<CoreApi> apiProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.apiProvider = apiProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
  }

  /**
   * Resolves all nine providers once per call, in declaration order, and passes the results
   * positionally. A provider that throws aborts construction before any view model exists.
   */
  @Override
  public DroneMenuViewModelImpl get() {
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), clipboardManagerProvider.get(), licenceManagerProvider.get(), stateManagerProvider.get(), persistenceManagerProvider.get(), apiProvider.get(), droneLocationManagerProvider.get());
  }

  /**
   * Static entry point Dagger uses to obtain the factory. It returns a new factory on every call
   * and caches nothing.
   */
  public static DroneMenuViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<RStateManager> stateManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider, Provider<CoreApi> apiProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider) {
    return new DroneMenuViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, clipboardManagerProvider, licenceManagerProvider, stateManagerProvider, persistenceManagerProvider, apiProvider, droneLocationManagerProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, so code outside
   * Dagger can create one too. The argument order must match the DroneMenuViewModelImpl
   * constructor.
   */
  public static DroneMenuViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, ClipboardManager clipboardManager,
      LicenceManager licenceManager, RStateManager stateManager,
      PersistenceManager persistenceManager, CoreApi api,
      DroneLocationManager droneLocationManager) {
    return new DroneMenuViewModelImpl(logger, eventBus, navigationManager, clipboardManager, licenceManager, stateManager, persistenceManager, api, droneLocationManager);
  }
}
