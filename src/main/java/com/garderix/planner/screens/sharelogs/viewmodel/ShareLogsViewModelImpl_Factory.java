/*
 * Builds ShareLogsViewModelImpl instances for Dagger by holding one Provider per constructor
 * dependency and resolving both on every get call, never caching the view model it returns.
 */
package com.garderix.planner.screens.sharelogs.viewmodel;

import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareLogsViewModelImpl_Factory implements Factory<ShareLogsViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Private, so instances come only through create.
   */
  private ShareLogsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public ShareLogsViewModelImpl get() {
    // Both providers are asked again on each call, so the view model receives whatever instance
    // each provider's scope yields at that moment.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get());
  }

  public static ShareLogsViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new ShareLogsViewModelImpl_Factory(eventBusProvider, navigationManagerProvider);
  }

  /**
   * Builds the view model from values that are already resolved, with no providers involved.
   */
  public static ShareLogsViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager) {
    return new ShareLogsViewModelImpl(eventBus, navigationManager);
  }
}
