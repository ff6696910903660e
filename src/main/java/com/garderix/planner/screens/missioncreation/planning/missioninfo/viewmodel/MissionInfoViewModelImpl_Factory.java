/*
 * Builds MissionInfoViewModelImpl instances for Dagger from an event bus and a navigation manager.
 * create stores the two providers. Each get call asks both providers for a value, the event bus
 * first, then passes them to newInstance, which calls the constructor. newInstance can also be
 * called directly with dependencies already in hand.
 */
package com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel;

import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MissionInfoViewModelImpl_Factory implements Factory<MissionInfoViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private MissionInfoViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public MissionInfoViewModelImpl get() {
    // A new view model is returned on every call, and this factory caches nothing.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get());
  }

  public static MissionInfoViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new MissionInfoViewModelImpl_Factory(eventBusProvider, navigationManagerProvider);
  }

  public static MissionInfoViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager) {
    return new MissionInfoViewModelImpl(eventBus, navigationManager);
  }
}
