/*
 * Builds a LocationRequestViewModelImpl for Dagger. It holds one Provider per constructor argument
 * and asks each for a value only when an instance is requested. create stores the five providers.
 * get pulls one value from each, in constructor order, and hands them to newInstance, which calls
 * the constructor directly.
 */
package com.garderix.planner.screens.locationrequest.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each field keeps a Provider rather than a value, so nothing is resolved until get runs.
 */
public final class LocationRequestViewModelImpl_Factory implements Factory<LocationRequestViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<MapsProvider> mapsProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private LocationRequestViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<MapsProvider> mapsProvider, Provider<NavigationManager> navigationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.mapsProvider = mapsProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public LocationRequestViewModelImpl get() {
    // Every call asks all five providers again. Whether the view model gets shared or fresh
    // dependencies therefore depends on how those providers are scoped, and the argument order
    // must match the constructor's.
    return newInstance(eventBusProvider.get(), stateProvider.get(), userDataRepositoryProvider.get(), mapsProvider.get(), navigationManagerProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to obtain a factory.
   */
  public static LocationRequestViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<SavedStateHandle> stateProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<MapsProvider> mapsProvider, Provider<NavigationManager> navigationManagerProvider) {
    return new LocationRequestViewModelImpl_Factory(eventBusProvider, stateProvider, userDataRepositoryProvider, mapsProvider, navigationManagerProvider);
  }

  /**
   * Builds the view model straight from ready values and skips the providers, for callers that
   * already hold every dependency.
   */
  public static LocationRequestViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      UserDataRepository userDataRepository, MapsProvider mapsProvider,
      NavigationManager navigationManager) {
    return new LocationRequestViewModelImpl(eventBus, state, userDataRepository, mapsProvider, navigationManager);
  }
}
