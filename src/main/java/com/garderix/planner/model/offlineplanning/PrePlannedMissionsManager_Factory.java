/*
 * Assembles PrePlannedMissionsManager objects from a Context, an event bus, a state manager and a
 * drone profile manager, each taken from a provider stored when create builds the factory. get
 * resolves the four providers and forwards them to newInstance, which calls the constructor. No
 * object is held between calls, so each get yields a separate manager.
 */
package com.garderix.planner.model.offlineplanning;

import android.content.Context;

import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "nullness:initialization.field.uninitialized",
    "nullness:argument"
})
public final class PrePlannedMissionsManager_Factory implements Factory<PrePlannedMissionsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  // Private so the factory can only come from create; the four fields are set once here and never
  // reassigned.
  private PrePlannedMissionsManager_Factory(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider, Provider<StateManager> stateManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
  }

  @Override
  public PrePlannedMissionsManager get() {
    // The providers are called in argument order, so the Context is fetched before the event bus,
    // state manager and drone profile manager, and an exception from one stops the later ones from
    // being asked.
    return newInstance(contextProvider.get(), eventBusProvider.get(), stateManagerProvider.get(), droneProfileManagerProvider.get());
  }

  public static PrePlannedMissionsManager_Factory create(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider, Provider<StateManager> stateManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider) {
    return new PrePlannedMissionsManager_Factory(contextProvider, eventBusProvider, stateManagerProvider, droneProfileManagerProvider);
  }

  public static PrePlannedMissionsManager newInstance(Context context, DhEventBus eventBus,
      StateManager stateManager, DroneProfileManager droneProfileManager) {
    return new PrePlannedMissionsManager(context, eventBus, stateManager, droneProfileManager);
  }
}
