/*
 * Builds PluginChooseAreaViewModelImpl instances for Dagger from five dependency providers. create
 * wraps the providers in a new factory. Each get call asks every provider for a value in
 * constructor order and passes the values to newInstance, which calls the constructor. The factory
 * keeps no other state, so whether view models share a dependency depends only on how that
 * dependency's provider is scoped.
 */
package com.garderix.planner.screens.choosearea.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.state.RStateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PluginChooseAreaViewModelImpl_Factory implements Factory<PluginChooseAreaViewModelImpl> {
  /**
   * Providers are kept unresolved so that each dependency is looked up only when get builds a view
   * model.
   */
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<RStateManager> stateManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  public PluginChooseAreaViewModelImpl_Factory(
      Provider<NavigationManager> navigationManagerProvider, Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<RStateManager> stateManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
  }

  @Override
  public PluginChooseAreaViewModelImpl get() {
    // The argument order must match newInstance and the view model constructor. Every call
    // resolves all five providers, so two get calls return two distinct view models.
    return newInstance(navigationManagerProvider.get(), loggerProvider.get(), eventBusProvider.get(), stateManagerProvider.get(), droneLocationManagerProvider.get());
  }

  public static PluginChooseAreaViewModelImpl_Factory create(
      Provider<NavigationManager> navigationManagerProvider, Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<RStateManager> stateManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider) {
    return new PluginChooseAreaViewModelImpl_Factory(navigationManagerProvider, loggerProvider, eventBusProvider, stateManagerProvider, droneLocationManagerProvider);
  }

  /**
   * Static so that code already holding the concrete dependencies can build the view model without
   * a factory or providers.
   */
  public static PluginChooseAreaViewModelImpl newInstance(NavigationManager navigationManager,
      Logger logger, DhEventBus eventBus, RStateManager stateManager,
      DroneLocationManager droneLocationManager) {
    return new PluginChooseAreaViewModelImpl(navigationManager, logger, eventBus, stateManager, droneLocationManager);
  }
}
