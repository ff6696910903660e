/*
 * Builds FpvCalibrationViewModelImpl instances for Dagger from providers of a logger, an event
 * bus, a navigation manager, a persistence manager and a core API. create wraps the five providers
 * in a new factory. get pulls one value from each provider in constructor order and hands them to
 * newInstance. No state beyond the providers is kept, so whether dependencies are shared across
 * view models is decided by each provider's scope.
 */
package com.garderix.planner.screens.fpvcalibration.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.persistance.PersistenceManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FpvCalibrationViewModelImpl_Factory implements Factory<FpvCalibrationViewModelImpl> {
  /**
   * Held as providers rather than values, so each dependency is fetched only when get builds a
   * view model.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  public FpvCalibrationViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider, Provider<CoreApi> coreApiProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public FpvCalibrationViewModelImpl get() {
    // Every call resolves all five providers and constructs a new view model. The argument order
    // must match newInstance and the constructor.
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), persistenceManagerProvider.get(), coreApiProvider.get());
  }

  public static FpvCalibrationViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider, Provider<CoreApi> coreApiProvider) {
    return new FpvCalibrationViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, persistenceManagerProvider, coreApiProvider);
  }

  /**
   * Lets callers that already hold the concrete dependencies build the view model directly,
   * bypassing the providers.
   */
  public static FpvCalibrationViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, PersistenceManager persistenceManager, CoreApi coreApi) {
    return new FpvCalibrationViewModelImpl(logger, eventBus, navigationManager, persistenceManager, coreApi);
  }
}
