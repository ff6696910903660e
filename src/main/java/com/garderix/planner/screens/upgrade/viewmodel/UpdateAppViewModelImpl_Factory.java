/*
 * Builds UpdateAppViewModelImpl instances for Dagger. create stores four providers, and each get
 * call asks every provider for a value, then passes those values to newInstance in constructor
 * order. The factory holds the providers, not their values, so whether two get calls share an
 * event bus or a repository depends on how each provider is scoped.
 */
package com.garderix.planner.screens.upgrade.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateAppViewModelImpl_Factory implements Factory<UpdateAppViewModelImpl> {
  /**
   * Each field stays unresolved until get runs, so building the factory never touches the event
   * bus, saved state, navigation or repository.
   */
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private UpdateAppViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public UpdateAppViewModelImpl get() {
    // Resolves the providers left to right: event bus, saved state, navigation manager, user data
    // repository. If any provider throws, no view model is built.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get());
  }

  /**
   * With the constructor private, this is the only way to obtain a factory. No argument is checked
   * here, so a null provider only fails later, when get is called.
   */
  public static UpdateAppViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new UpdateAppViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, userDataRepositoryProvider);
  }

  /**
   * Builds the view model straight from values that are already resolved, skipping every provider;
   * get also goes through this method.
   */
  public static UpdateAppViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager, UserDataRepository userDataRepository) {
    return new UpdateAppViewModelImpl(eventBus, state, navigationManager, userDataRepository);
  }
}
