/*
 * Builds LaunchingViewModelImpl instances for Dagger from providers of a logger, an event bus, a
 * navigation manager, a drone profile translator and a core API. create stores the five providers
 * in a new factory. Each get call resolves every provider in constructor order and passes the
 * results to newInstance, which calls the constructor. The factory holds nothing else, so sharing
 * of dependencies between view models follows each provider's scoping alone.
 */
package com.garderix.planner.screens.launch.launching.viewmodel;

import com.garderix.core.common.entities.DroneProfileTranslator;
import com.garderix.core.common.entities.Logger;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchingViewModelImpl_Factory implements Factory<LaunchingViewModelImpl> {
  /**
   * Providers are stored unresolved so that each dependency is obtained only at the moment a view
   * model is built.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DroneProfileTranslator> droneProfileTranslatorProvider;

  private final Provider<CoreApi> coreApiProvider;

  public LaunchingViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider,
      Provider<CoreApi> coreApiProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.droneProfileTranslatorProvider = droneProfileTranslatorProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public LaunchingViewModelImpl get() {
    // Every call produces a new view model from freshly requested dependencies. The argument order
    // must match newInstance and the constructor.
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), droneProfileTranslatorProvider.get(), coreApiProvider.get());
  }

  public static LaunchingViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider,
      Provider<CoreApi> coreApiProvider) {
    return new LaunchingViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, droneProfileTranslatorProvider, coreApiProvider);
  }

  /**
   * Static entry point that builds the view model from dependencies the caller already holds,
   * without a factory instance.
   */
  public static LaunchingViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, DroneProfileTranslator droneProfileTranslator,
      CoreApi coreApi) {
    return new LaunchingViewModelImpl(logger, eventBus, navigationManager, droneProfileTranslator, coreApi);
  }
}
