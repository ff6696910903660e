/*
 * Builds FlightLogsViewModelImpl instances for Dagger from five dependency providers. create
 * stores the providers in a factory. Each get call resolves every provider once and passes the
 * values, in constructor order, to newInstance, which calls the constructor. The factory caches no
 * view model, so whether two view models share a dependency depends only on what each provider
 * returns.
 */
package com.garderix.planner.screens.menu.flightlogs.viewmodel;

import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlightLogsViewModelImpl_Factory implements Factory<FlightLogsViewModelImpl> {
  /**
   * Providers are held rather than values, so each dependency is resolved only when get runs, not
   * when the factory is built.
   */
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  /**
   * Private, so a factory can only be obtained through create.
   */
  private FlightLogsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<StringProvider> stringProvider,
      Provider<FlightRepository> flightRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.stringProvider = stringProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
  }

  @Override
  public FlightLogsViewModelImpl get() {
    // Every call builds a new view model, so a caller that needs one shared instance must keep it
    // itself; a provider that throws stops construction before the view model exists.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), networkManagerProvider.get(), stringProvider.get(), flightRepositoryProvider.get());
  }

  /**
   * Performs no null checks, so a null provider only fails at the first get call.
   */
  public static FlightLogsViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<StringProvider> stringProvider,
      Provider<FlightRepository> flightRepositoryProvider) {
    return new FlightLogsViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, networkManagerProvider, stringProvider, flightRepositoryProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without providers;
   * get routes through it so the constructor call lives in one place.
   */
  public static FlightLogsViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, NetworkManager networkManager,
      StringProvider stringProvider, FlightRepository flightRepository) {
    return new FlightLogsViewModelImpl(eventBus, navigationManager, networkManager, stringProvider, flightRepository);
  }
}
