/*
 * Builds ResumeOptionsViewModelImpl objects for Dagger from five dependency providers. The
 * providers are stored once, at construction. Each call to get() asks every provider for a value
 * and hands the five results to newInstance, which calls the view model constructor in the same
 * parameter order. create() is the static way to wire the factory. newInstance serves callers that
 * already hold resolved dependencies.
 */
package com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler;

import com.garderix.core.common.entities.DroneProfileTranslator;
import com.garderix.core.common.entities.Logger;
import com.garderix.planner.model.persistance.PersistenceManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResumeOptionsViewModelImpl_Factory implements Factory<ResumeOptionsViewModelImpl> {
  /**
   * Providers are kept instead of values, so each dependency is resolved only when get() runs, not
   * when the factory is built.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DroneProfileTranslator> droneProfileTranslatorProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  public ResumeOptionsViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.droneProfileTranslatorProvider = droneProfileTranslatorProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
  }

  @Override
  public ResumeOptionsViewModelImpl get() {
    // No instance is cached here, so every call returns a new view model. Whether the five
    // dependencies are shared between calls depends only on how each Provider is scoped.
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), droneProfileTranslatorProvider.get(), persistenceManagerProvider.get());
  }

  /**
   * Static wiring entry point: it returns a new factory on every call and adds no behaviour beyond
   * the constructor.
   */
  public static ResumeOptionsViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider,
      Provider<PersistenceManager> persistenceManagerProvider) {
    return new ResumeOptionsViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, droneProfileTranslatorProvider, persistenceManagerProvider);
  }

  /**
   * Skips the providers entirely. The arguments pass straight through to the constructor, so its
   * parameter order must match.
   */
  public static ResumeOptionsViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, DroneProfileTranslator droneProfileTranslator,
      PersistenceManager persistenceManager) {
    return new ResumeOptionsViewModelImpl(logger, eventBus, navigationManager, droneProfileTranslator, persistenceManager);
  }
}
