/*
 * Builds MissionProgressManagerImpl objects for Dagger by pulling an event bus, a core API and a
 * mission-progress repository from three providers and passing them to the constructor. The static
 * create method wraps the providers in a factory, get resolves them on each call, and newInstance
 * is the single place the constructor is invoked. No instance is kept here, so every get call
 * yields a new manager.
 */
package com.garderix.planner.model.missionprogress;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "nullness:initialization.field.uninitialized",
    "nullness:argument"
})
public final class MissionProgressManagerImpl_Factory implements Factory<MissionProgressManagerImpl> {
  // Held for the factory's lifetime and asked again each time get runs, so whether managers share
  // one bus depends on how this provider was built.
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<MissionProgressRepository> missionProgressRepositoryProvider;

  private MissionProgressManagerImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<MissionProgressRepository> missionProgressRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.coreApiProvider = coreApiProvider;
    this.missionProgressRepositoryProvider = missionProgressRepositoryProvider;
  }

  @Override
  public MissionProgressManagerImpl get() {
    // Java evaluates arguments left to right, so the bus is requested first, then the API, then
    // the repository.
    return newInstance(eventBusProvider.get(), coreApiProvider.get(), missionProgressRepositoryProvider.get());
  }

  public static MissionProgressManagerImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<MissionProgressRepository> missionProgressRepositoryProvider) {
    return new MissionProgressManagerImpl_Factory(eventBusProvider, coreApiProvider, missionProgressRepositoryProvider);
  }

  public static MissionProgressManagerImpl newInstance(DhEventBus eventBus, CoreApi coreApi,
      MissionProgressRepository missionProgressRepository) {
    return new MissionProgressManagerImpl(eventBus, coreApi, missionProgressRepository);
  }
}
