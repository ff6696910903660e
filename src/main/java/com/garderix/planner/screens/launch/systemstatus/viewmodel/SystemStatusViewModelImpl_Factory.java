/*
 * Builds SystemStatusViewModelImpl instances for Dagger from five providers: CoreApi,
 * RStateManager, Logger, DhEventBus and NavigationManager. The constructor and create only keep
 * the providers. get pulls one value from each and passes them to newInstance, which calls the
 * view model constructor. Unlike the other view model factories here, CoreApi and the state
 * manager come first, because argument order follows this constructor's own signature.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.state.RStateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemStatusViewModelImpl_Factory implements Factory<SystemStatusViewModelImpl> {
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<RStateManager> stateManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Stores the five providers as given, without reading or checking them.
   */
  public SystemStatusViewModelImpl_Factory(Provider<CoreApi> coreApiProvider,
      Provider<RStateManager> stateManagerProvider, Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider) {
    this.coreApiProvider = coreApiProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public SystemStatusViewModelImpl get() {
    // A new view model is built on every call, and the five values are read in constructor order.
    return newInstance(coreApiProvider.get(), stateManagerProvider.get(), loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is read until get runs.
   */
  public static SystemStatusViewModelImpl_Factory create(Provider<CoreApi> coreApiProvider,
      Provider<RStateManager> stateManagerProvider, Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider) {
    return new SystemStatusViewModelImpl_Factory(coreApiProvider, stateManagerProvider, loggerProvider, eventBusProvider, navigationManagerProvider);
  }

  /**
   * Direct construction path that skips the providers entirely, for callers that already hold all
   * five dependencies.
   */
  public static SystemStatusViewModelImpl newInstance(CoreApi coreApi,
      RStateManager stateManager, Logger logger, DhEventBus dhEventBus,
      NavigationManager navigationManager) {
    return new SystemStatusViewModelImpl(coreApi, stateManager, logger, dhEventBus, navigationManager);
  }
}
