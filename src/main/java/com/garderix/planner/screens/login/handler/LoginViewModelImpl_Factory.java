/*
 * Builds a LoginViewModelImpl for Dagger from four Providers: event bus, saved state, user data
 * manager and navigation manager. create stores them. get resolves each once per call and passes
 * the values to newInstance in constructor order, and newInstance calls the constructor.
 */
package com.garderix.planner.screens.login.handler;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Unlike the location request factory, this one needs no maps dependency.
 */
public final class LoginViewModelImpl_Factory implements Factory<LoginViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private LoginViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public LoginViewModelImpl get() {
    // Each call resolves all four providers anew, so every view model built here gets whatever
    // instances those providers hand out at that moment.
    return newInstance(eventBusProvider.get(), stateProvider.get(), userDataManagerProvider.get(), navigationManagerProvider.get());
  }

  public static LoginViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    // The constructor is private, so this static method is the only way to obtain a factory.
    return new LoginViewModelImpl_Factory(eventBusProvider, stateProvider, userDataManagerProvider, navigationManagerProvider);
  }

  /**
   * Lets callers holding ready values build the view model without any providers.
   */
  public static LoginViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      UserDataManager userDataManager, NavigationManager navigationManager) {
    return new LoginViewModelImpl(eventBus, state, userDataManager, navigationManager);
  }
}
