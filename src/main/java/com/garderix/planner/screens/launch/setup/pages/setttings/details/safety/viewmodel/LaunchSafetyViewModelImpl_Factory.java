/*
 * Builds LaunchSafetyViewModelImpl instances for Dagger from three providers: a Logger, a
 * DhEventBus and a NavigationManager. The constructor and create only store the providers. Each
 * get call asks every provider for a value and hands the three to newInstance, which calls the
 * view model constructor in that fixed order.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchSafetyViewModelImpl_Factory implements Factory<LaunchSafetyViewModelImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public LaunchSafetyViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public LaunchSafetyViewModelImpl get() {
    // Providers are read on every call, and a new view model is built each time, so no instance is
    // cached at this level.
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get());
  }

  public static LaunchSafetyViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider) {
    return new LaunchSafetyViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider);
  }

  public static LaunchSafetyViewModelImpl newInstance(Logger logger, DhEventBus dhEventBus,
      NavigationManager navigationManager) {
    return new LaunchSafetyViewModelImpl(logger, dhEventBus, navigationManager);
  }
}
