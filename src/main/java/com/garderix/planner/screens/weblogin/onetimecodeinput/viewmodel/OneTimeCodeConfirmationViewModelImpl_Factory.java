/*
 * Builds OneTimeCodeConfirmationViewModelImpl instances from five providers. Each get() reads them
 * in constructor order (event bus, navigation manager, saved state, network manager, user data
 * manager) and then calls newInstance, which calls the constructor. The constructor is private, so
 * create() is the only entry point. Nothing is cached, so every get() yields a new view model.
 */
package com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OneTimeCodeConfirmationViewModelImpl_Factory implements Factory<OneTimeCodeConfirmationViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * The SavedStateHandle arrives through a provider like the other dependencies, so each view
   * model built here receives whatever handle the component supplies at the moment get() runs.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private OneTimeCodeConfirmationViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<SavedStateHandle> stateProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.stateProvider = stateProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public OneTimeCodeConfirmationViewModelImpl get() {
    // The argument order must match newInstance and the view model constructor. Because all five
    // types differ, a wrong order fails to compile instead of silently passing one dependency in
    // place of another.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), stateProvider.get(), networkManagerProvider.get(), userDataManagerProvider.get());
  }

  public static OneTimeCodeConfirmationViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<SavedStateHandle> stateProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new OneTimeCodeConfirmationViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, stateProvider, networkManagerProvider, userDataManagerProvider);
  }

  /**
   * Takes ready values instead of providers, so the view model can be built without a factory when
   * the caller already holds every dependency.
   */
  public static OneTimeCodeConfirmationViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, SavedStateHandle state, NetworkManager networkManager,
      UserDataManager userDataManager) {
    return new OneTimeCodeConfirmationViewModelImpl(eventBus, navigationManager, state, networkManager, userDataManager);
  }
}
