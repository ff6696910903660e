/*
 * Builds SiteStorageManagerImpl objects for Dagger from six providers: context, event bus,
 * navigation manager, network manager, state manager and core API. create stores the providers
 * without calling them. Each get call resolves all six, in constructor order, and passes them to
 * newInstance, which calls the constructor. Nothing here is cached, so two get calls produce two
 * separate managers.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage;

import android.content.Context;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SiteStorageManagerImpl_Factory implements Factory<SiteStorageManagerImpl> {
  /**
   * Each provider field is final and set once in the constructor. Values are fetched from it
   * lazily, only inside get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * This constructor is private, so create is the only way in. No provider is invoked here, which
   * keeps building the factory free of side effects.
   */
  private SiteStorageManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<StateManager> stateManagerProvider,
      Provider<CoreApi> coreApiProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public SiteStorageManagerImpl get() {
    // The dependencies are resolved in the same left-to-right order as the constructor parameters.
    // If any provider throws, the call fails before a manager is constructed.
    return newInstance(contextProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), networkManagerProvider.get(), stateManagerProvider.get(), coreApiProvider.get());
  }

  public static SiteStorageManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<StateManager> stateManagerProvider,
      Provider<CoreApi> coreApiProvider) {
    return new SiteStorageManagerImpl_Factory(contextProvider, eventBusProvider, navigationManagerProvider, networkManagerProvider, stateManagerProvider, coreApiProvider);
  }

  /**
   * Builds the manager directly from values the caller already holds. Changing the constructor's
   * parameter list means updating this method, create and get together.
   */
  public static SiteStorageManagerImpl newInstance(Context context, DhEventBus eventBus,
      NavigationManager navigationManager, NetworkManager networkManager,
      StateManager stateManager, CoreApi coreApi) {
    return new SiteStorageManagerImpl(context, eventBus, navigationManager, networkManager, stateManager, coreApi);
  }
}
