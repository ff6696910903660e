/*
 * Builds WebLoginViewModelImpl instances for Dagger from six providers, one of them a
 * SavedStateHandle provider. create stores the providers. Each get() call reads every provider and
 * passes the values, in constructor order, to newInstance, which calls the constructor directly.
 * Nothing is cached, so every get() produces a new view model. The state handle comes from its
 * provider on each call, so each view model receives whatever handle that provider returns at that
 * time.
 */
package com.garderix.planner.screens.weblogin.login.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebLoginViewModelImpl_Factory implements Factory<WebLoginViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * The saved state handle is the one dependency here that the forgot-password factory lacks.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  /**
   * The constructor is private, so callers obtain a factory only through create.
   */
  private WebLoginViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<StringProvider> stringProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.stringProvider = stringProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public WebLoginViewModelImpl get() {
    // Values are requested in constructor order: event bus, state, navigation, strings, network,
    // user data. A new constructor parameter needs a new provider field and matching changes in
    // the constructor, create, get and newInstance.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), stringProvider.get(), networkManagerProvider.get(), userDataManagerProvider.get());
  }

  public static WebLoginViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<StringProvider> stringProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new WebLoginViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, stringProvider, networkManagerProvider, userDataManagerProvider);
  }

  /**
   * This builds a view model without providers, for a caller that already holds all six
   * dependencies, including a SavedStateHandle.
   */
  public static WebLoginViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager, StringProvider stringProvider,
      NetworkManager networkManager, UserDataManager userDataManager) {
    return new WebLoginViewModelImpl(eventBus, state, navigationManager, stringProvider, networkManager, userDataManager);
  }
}
