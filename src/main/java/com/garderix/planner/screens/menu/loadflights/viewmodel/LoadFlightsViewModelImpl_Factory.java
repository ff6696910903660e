/*
 * Builds LoadFlightsViewModelImpl instances for Dagger from five providers stored by create. Each
 * get call reads one value from every provider and forwards them to newInstance, which runs the
 * constructor. Besides the shared services, the view model receives a SavedStateHandle and a
 * DroneProfileTranslator. newInstance can also be called directly with prepared dependencies.
 */
package com.garderix.planner.screens.menu.loadflights.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.DroneProfileTranslator;
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoadFlightsViewModelImpl_Factory implements Factory<LoadFlightsViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Supplies the SavedStateHandle, which in Hilt's view model component belongs to the view model
   * being created rather than being shared app-wide.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DroneProfileTranslator> droneProfileTranslatorProvider;

  /**
   * The constructor is private; create is the only entry point for assembling the factory.
   */
  private LoadFlightsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.droneProfileTranslatorProvider = droneProfileTranslatorProvider;
  }

  @Override
  public LoadFlightsViewModelImpl get() {
    // The argument order must match newInstance and the constructor: event bus, saved state,
    // flight repository, navigation manager, drone profile translator. Every provider is queried
    // on each call, so a second get asks for a new saved state handle as well.
    return newInstance(eventBusProvider.get(), stateProvider.get(), flightRepositoryProvider.get(), navigationManagerProvider.get(), droneProfileTranslatorProvider.get());
  }

  public static LoadFlightsViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider) {
    return new LoadFlightsViewModelImpl_Factory(eventBusProvider, stateProvider, flightRepositoryProvider, navigationManagerProvider, droneProfileTranslatorProvider);
  }

  /**
   * Each call constructs a fresh view model from the given arguments, with no caching between
   * calls.
   */
  public static LoadFlightsViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      FlightRepository flightRepository, NavigationManager navigationManager,
      DroneProfileTranslator droneProfileTranslator) {
    return new LoadFlightsViewModelImpl(eventBus, state, flightRepository, navigationManager, droneProfileTranslator);
  }
}
