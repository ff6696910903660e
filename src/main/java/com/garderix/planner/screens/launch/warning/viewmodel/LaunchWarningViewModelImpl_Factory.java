/*
 * Builds LaunchWarningViewModelImpl instances for Dagger from five dependency providers. The
 * constructor and create() only store the providers. Each get() asks every provider for a value,
 * in the order logger, event bus, navigation manager, drone profile manager and persistence
 * manager, and passes them to newInstance, which calls the view model constructor. newInstance
 * also lets a caller that already holds the five dependencies build a view model without any
 * providers.
 */
package com.garderix.planner.screens.launch.warning.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.persistance.PersistenceManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchWarningViewModelImpl_Factory implements Factory<LaunchWarningViewModelImpl> {
  /**
   * No provider is queried when the factory is built, so each view model gets whatever value its
   * provider yields at the moment get() runs.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  public LaunchWarningViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
  }

  /**
   * Every call builds a new view model. Java evaluates the arguments left to right, so if one
   * provider throws, the providers before it have already been queried and no view model is
   * returned.
   */
  @Override
  public LaunchWarningViewModelImpl get() {
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), droneProfileManagerProvider.get(), persistenceManagerProvider.get());
  }

  public static LaunchWarningViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    return new LaunchWarningViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, droneProfileManagerProvider, persistenceManagerProvider);
  }

  /**
   * The parameter order must match the LaunchWarningViewModelImpl constructor. get() builds every
   * instance through this method, so a change to that constructor must be mirrored here and in
   * get().
   */
  public static LaunchWarningViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, DroneProfileManager droneProfileManager,
      PersistenceManager persistenceManager) {
    return new LaunchWarningViewModelImpl(logger, eventBus, navigationManager, droneProfileManager, persistenceManager);
  }
}
