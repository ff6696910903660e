/*
 * Builds CreateNewPasswordViewModelImpl instances for Dagger from five providers held as fields.
 * create wraps the providers in a factory. Each get call resolves every provider again and hands
 * the results, in constructor order, to newInstance, which calls the constructor directly. Whether
 * a dependency is shared or new on each call depends on how its provider was bound.
 */
package com.garderix.planner.screens.weblogin.createnewpassword.viewModel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateNewPasswordViewModelImpl_Factory implements Factory<CreateNewPasswordViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Supplies the SavedStateHandle, the key-value state that survives process recreation, which is
   * passed as the second constructor argument.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  /**
   * The constructor is private, so instances come only from create. The providers are stored
   * without being called, so nothing is resolved until get runs.
   */
  private CreateNewPasswordViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public CreateNewPasswordViewModelImpl get() {
    // The argument order must match the constructor's parameters. The five types all differ, so a
    // mismatch fails to compile.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), networkManagerProvider.get(), userDataManagerProvider.get());
  }

  public static CreateNewPasswordViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new CreateNewPasswordViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, networkManagerProvider, userDataManagerProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, without going
   * through providers.
   */
  public static CreateNewPasswordViewModelImpl newInstance(DhEventBus eventBus,
      SavedStateHandle state, NavigationManager navigationManager, NetworkManager networkManager,
      UserDataManager userDataManager) {
    return new CreateNewPasswordViewModelImpl(eventBus, state, navigationManager, networkManager, userDataManager);
  }
}
