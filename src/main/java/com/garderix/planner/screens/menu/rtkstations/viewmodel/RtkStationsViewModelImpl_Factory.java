/*
 * Builds RtkStationsViewModelImpl objects for Dagger. create stores four providers: event bus,
 * saved state, navigation manager and core API. Each get call asks every provider for a value in
 * that order and passes them to newInstance, so dependencies are resolved per call rather than
 * when the factory is built.
 */
package com.garderix.planner.screens.menu.rtkstations.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RtkStationsViewModelImpl_Factory implements Factory<RtkStationsViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Source of the SavedStateHandle passed as the view model's second constructor argument.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private RtkStationsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public RtkStationsViewModelImpl get() {
    // Each call goes through newInstance to the constructor, so every get yields a new view model.
    // The argument order must match the constructor's parameters: bus, state, navigation, API.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), coreApiProvider.get());
  }

  public static RtkStationsViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider) {
    return new RtkStationsViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, coreApiProvider);
  }

  /**
   * Static, so code that already holds all four dependencies can build the view model without a
   * factory object.
   */
  public static RtkStationsViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager, CoreApi coreApi) {
    return new RtkStationsViewModelImpl(eventBus, state, navigationManager, coreApi);
  }
}
