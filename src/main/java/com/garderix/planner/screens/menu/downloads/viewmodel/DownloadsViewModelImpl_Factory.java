/*
 * Builds DownloadsViewModelImpl objects for Dagger from navigation and event bus providers. create
 * stores them. Each get call resolves both and passes them to newInstance, which calls the
 * constructor.
 */
package com.garderix.planner.screens.menu.downloads.viewmodel;

import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadsViewModelImpl_Factory implements Factory<DownloadsViewModelImpl> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Private, so create is the only way in; it stores the references without resolving them.
   */
  private DownloadsViewModelImpl_Factory(Provider<NavigationManager> navigationManagerProvider,
      Provider<DhEventBus> eventBusProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public DownloadsViewModelImpl get() {
    // A new view model on every call; the navigation provider is asked before the event bus
    // provider.
    return newInstance(navigationManagerProvider.get(), eventBusProvider.get());
  }

  public static DownloadsViewModelImpl_Factory create(
      Provider<NavigationManager> navigationManagerProvider, Provider<DhEventBus> eventBusProvider) {
    return new DownloadsViewModelImpl_Factory(navigationManagerProvider, eventBusProvider);
  }

  /**
   * Builds directly from resolved dependencies, skipping the providers.
   */
  public static DownloadsViewModelImpl newInstance(NavigationManager navigationManager,
      DhEventBus eventBus) {
    return new DownloadsViewModelImpl(navigationManager, eventBus);
  }
}
