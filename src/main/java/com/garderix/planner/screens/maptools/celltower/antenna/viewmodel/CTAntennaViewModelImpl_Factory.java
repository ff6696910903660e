/*
 * Builds CTAntennaViewModelImpl objects for Dagger from an event bus, a SavedStateHandle and a
 * navigation manager. create stores the three providers. Each get call resolves them in
 * constructor order and passes them to newInstance, which calls the constructor.
 */
package com.garderix.planner.screens.maptools.celltower.antenna.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CTAntennaViewModelImpl_Factory implements Factory<CTAntennaViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Supplies the SavedStateHandle, the saved-state store Android keeps for each view model, that
   * is passed to the new view model.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private CTAntennaViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public CTAntennaViewModelImpl get() {
    // Every call builds a new view model. Keeping one instance per screen is left to the ViewModel
    // machinery that calls this factory.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get());
  }

  public static CTAntennaViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new CTAntennaViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider);
  }

  /**
   * The argument order must match the CTAntennaViewModelImpl constructor. No values are checked or
   * copied.
   */
  public static CTAntennaViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager) {
    return new CTAntennaViewModelImpl(eventBus, state, navigationManager);
  }
}
