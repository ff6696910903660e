/*
 * Builds SystemStatusViewModelImpl instances for Dagger. create stores five Providers. Each get
 * call asks all five for a value, in the order event bus, navigation, core API, state and mission,
 * then passes them to newInstance, which calls the constructor. newInstance can also be used on
 * its own with dependencies already in hand.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SystemStatusViewModelImpl_Factory implements Factory<SystemStatusViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<MissionManager> missionManagerProvider;

  /**
   * Private, so instances come only through create.
   */
  private SystemStatusViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<StateManager> stateManagerProvider,
      Provider<MissionManager> missionManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.missionManagerProvider = missionManagerProvider;
  }

  @Override
  public SystemStatusViewModelImpl get() {
    // Builds a new view model on every call; whether the dependencies are shared depends on how
    // their own providers are scoped.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), stateManagerProvider.get(), missionManagerProvider.get());
  }

  public static SystemStatusViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<StateManager> stateManagerProvider,
      Provider<MissionManager> missionManagerProvider) {
    return new SystemStatusViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, coreApiProvider, stateManagerProvider, missionManagerProvider);
  }

  /**
   * Argument order must match the SystemStatusViewModelImpl constructor; since all five types
   * differ, a swapped order fails to compile.
   */
  public static SystemStatusViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, CoreApi coreApi, StateManager stateManager,
      MissionManager missionManager) {
    return new SystemStatusViewModelImpl(eventBus, navigationManager, coreApi, stateManager, missionManager);
  }
}
