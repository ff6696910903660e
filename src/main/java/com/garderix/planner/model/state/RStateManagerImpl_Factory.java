/*
 * Builds RStateManagerImpl instances for Dagger dependency injection. The factory holds one
 * provider for the event bus and one for the persistence manager. Each get() call pulls a value
 * from both providers and passes them to the constructor through newInstance. create wraps the
 * providers in a new factory, while newInstance builds an instance directly from values that are
 * already resolved.
 */
package com.garderix.planner.model.state;

import com.garderix.planner.model.persistance.PersistenceManager;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RStateManagerImpl_Factory implements Factory<RStateManagerImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  public RStateManagerImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
  }

  @Override
  public RStateManagerImpl get() {
    return newInstance(eventBusProvider.get(), persistenceManagerProvider.get());
  }

  public static RStateManagerImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    return new RStateManagerImpl_Factory(eventBusProvider, persistenceManagerProvider);
  }

  public static RStateManagerImpl newInstance(DhEventBus eventBus,
      PersistenceManager persistenceManager) {
    return new RStateManagerImpl(eventBus, persistenceManager);
  }
}
