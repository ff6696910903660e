/*
 * Builds MenuViewModelImpl instances from eight providers, one for each dependency the view model
 * constructor takes. The providers are stored once through the constructor or through create. Each
 * call to get resolves all eight providers and passes the values in order to newInstance, which
 * constructs a new view model. newInstance can also be called with ready values, bypassing the
 * providers.
 */
package com.garderix.planner.screens.main.nested.menu.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.flight.FlightManager;
import com.garderix.planner.model.persistance.PersistenceManager;
import com.garderix.planner.model.state.RStateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuViewModelImpl_Factory implements Factory<MenuViewModelImpl> {
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<FlightManager> flightManagerProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<RStateManager> stateManagerProvider;

  /**
   * Assigns the providers as given, without null checks; a null provider throws
   * NullPointerException only when get calls it.
   */
  public MenuViewModelImpl_Factory(Provider<CoreApi> coreApiProvider,
      Provider<Logger> loggerProvider, Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<FlightManager> flightManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<RStateManager> stateManagerProvider) {
    this.coreApiProvider = coreApiProvider;
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.flightManagerProvider = flightManagerProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
  }

  /**
   * Each call resolves every provider once, left to right in argument order, and returns a new
   * view model. An exception from one provider stops the call before any later provider is asked.
   */
  @Override
  public MenuViewModelImpl get() {
    // Because the eight parameter types are all distinct, passing them in the wrong order fails
    // compilation rather than swapping dependencies.
    return newInstance(coreApiProvider.get(), loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), flightManagerProvider.get(), persistenceManagerProvider.get(), userDataManagerProvider.get(), stateManagerProvider.get());
  }

  /**
   * Returns a new factory on every call, equivalent to calling the constructor directly.
   */
  public static MenuViewModelImpl_Factory create(Provider<CoreApi> coreApiProvider,
      Provider<Logger> loggerProvider, Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<FlightManager> flightManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<RStateManager> stateManagerProvider) {
    return new MenuViewModelImpl_Factory(coreApiProvider, loggerProvider, eventBusProvider, navigationManagerProvider, flightManagerProvider, persistenceManagerProvider, userDataManagerProvider, stateManagerProvider);
  }

  /**
   * Shared construction path used by get, so both routes create MenuViewModelImpl with identical
   * argument order.
   */
  public static MenuViewModelImpl newInstance(CoreApi coreApi, Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, FlightManager flightManager,
      PersistenceManager persistenceManager, UserDataManager userDataManager,
      RStateManager stateManager) {
    return new MenuViewModelImpl(coreApi, logger, eventBus, navigationManager, flightManager, persistenceManager, userDataManager, stateManager);
  }
}
