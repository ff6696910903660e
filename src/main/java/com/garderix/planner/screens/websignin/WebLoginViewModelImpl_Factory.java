/*
 * Builds WebLoginViewModelImpl objects for Dagger. It holds one Provider per constructor argument,
 * and each get call asks every provider for a value and passes the values to newInstance. The
 * static create method wraps a set of providers in a new factory. newInstance is the only place
 * that calls the constructor, so a change to the constructor's parameters must be matched both
 * here and in get.
 */
package com.garderix.planner.screens.websignin;

import com.garderix.core.common.entities.Logger;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebLoginViewModelImpl_Factory implements Factory<WebLoginViewModelImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public WebLoginViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  /**
   * The providers are queried on every call, so each call builds a new view model. Whether the
   * dependencies themselves are shared depends on how each provider is scoped.
   */
  @Override
  public WebLoginViewModelImpl get() {
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), networkManagerProvider.get(), userDataManagerProvider.get());
  }

  public static WebLoginViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new WebLoginViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, networkManagerProvider, userDataManagerProvider);
  }

  /**
   * The argument order must match the constructor's parameter order: logger, event bus,
   * navigation, network, then user data.
   */
  public static WebLoginViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, NetworkManager networkManager,
      UserDataManager userDataManager) {
    return new WebLoginViewModelImpl(logger, eventBus, navigationManager, networkManager, userDataManager);
  }
}
