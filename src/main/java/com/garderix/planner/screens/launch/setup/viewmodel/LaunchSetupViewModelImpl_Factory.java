/*
 * Builds LaunchSetupViewModelImpl instances for Dagger from nine providers: a Logger, a
 * DhEventBus, a NavigationManager, a StringProvider, a LicenceManager, a PersistenceManager, a
 * DroneProfileManager, an RStateManager and a CoreApi. The constructor and create only store the
 * providers. get reads all nine and passes the values to newInstance, which forwards them in the
 * same order to the view model constructor. Parameter order is the contract: newInstance's
 * signature must stay aligned with that constructor, and get must read the providers in that
 * order.
 */
package com.garderix.planner.screens.launch.setup.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.persistance.PersistenceManager;
import com.garderix.planner.model.state.RStateManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchSetupViewModelImpl_Factory implements Factory<LaunchSetupViewModelImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Holds a Provider<StringProvider>; get unwraps it like the other provider fields.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<RStateManager> stateManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * Stores the providers as given, without checking them for null.
   */
  public LaunchSetupViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<StringProvider> stringProvider, Provider<LicenceManager> licenceManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<RStateManager> stateManagerProvider, Provider<CoreApi> coreApiProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.stringProvider = stringProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public LaunchSetupViewModelImpl get() {
    // Each call reads every provider once and builds a new view model. The order mirrors the
    // newInstance parameters, with stateManagerProvider feeding the RStateManager slot and
    // coreApiProvider the last one.
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), stringProvider.get(), licenceManagerProvider.get(), persistenceManagerProvider.get(), droneProfileManagerProvider.get(), stateManagerProvider.get(), coreApiProvider.get());
  }

  /**
   * Static entry point that only wraps the nine providers; no provider is read until get runs.
   */
  public static LaunchSetupViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<StringProvider> stringProvider, Provider<LicenceManager> licenceManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<RStateManager> stateManagerProvider, Provider<CoreApi> coreApiProvider) {
    return new LaunchSetupViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, stringProvider, licenceManagerProvider, persistenceManagerProvider, droneProfileManagerProvider, stateManagerProvider, coreApiProvider);
  }

  /**
   * Usable without providers when the caller already holds the nine dependencies; it adds nothing
   * beyond calling the constructor.
   */
  public static LaunchSetupViewModelImpl newInstance(Logger logger, DhEventBus dhEventBus,
      NavigationManager navigationManager, StringProvider stringProvider,
      LicenceManager licenceManager, PersistenceManager persistenceManager,
      DroneProfileManager droneProfileManager, RStateManager stateManager, CoreApi coreApi) {
    return new LaunchSetupViewModelImpl(logger, dhEventBus, navigationManager, stringProvider, licenceManager, persistenceManager, droneProfileManager, stateManager, coreApi);
  }
}
