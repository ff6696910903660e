/*
 * Builds ManageManualWaypointViewModelImpl for the dependency graph. create wraps three providers
 * in a factory. Each get call then takes one event bus, one navigation manager and one saved-state
 * handle from those providers and passes them to newInstance, which calls the view model
 * constructor in that order.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ManageManualWaypointViewModelImpl_Factory implements Factory<ManageManualWaypointViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private ManageManualWaypointViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<SavedStateHandle> stateProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public ManageManualWaypointViewModelImpl get() {
    // Providers are read only here, when a view model is built, so nothing is resolved when the
    // factory is made. Java evaluates the three get calls left to right, and a throw from one
    // skips the rest.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), stateProvider.get());
  }

  public static ManageManualWaypointViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<SavedStateHandle> stateProvider) {
    return new ManageManualWaypointViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, stateProvider);
  }

  public static ManageManualWaypointViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, SavedStateHandle state) {
    return new ManageManualWaypointViewModelImpl(eventBus, navigationManager, state);
  }
}
