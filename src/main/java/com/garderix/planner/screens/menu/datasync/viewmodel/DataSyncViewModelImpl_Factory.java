/*
 * Builds DataSyncViewModelImpl objects for Dagger from providers for sync, event bus and
 * navigation. create stores the providers. Each get call resolves them and passes the results to
 * newInstance, which calls the constructor.
 */
package com.garderix.planner.screens.menu.datasync.viewmodel;

import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataSyncViewModelImpl_Factory implements Factory<DataSyncViewModelImpl> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Private, so instances come only through create; it only stores the references.
   */
  private DataSyncViewModelImpl_Factory(Provider<SyncManager> syncManagerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public DataSyncViewModelImpl get() {
    // Every call builds a new view model. The providers are asked in order: sync, event bus,
    // navigation.
    return newInstance(syncManagerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get());
  }

  public static DataSyncViewModelImpl_Factory create(Provider<SyncManager> syncManagerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider) {
    return new DataSyncViewModelImpl_Factory(syncManagerProvider, eventBusProvider, navigationManagerProvider);
  }

  /**
   * Takes resolved dependencies directly and builds a new object on every call.
   */
  public static DataSyncViewModelImpl newInstance(SyncManager syncManager, DhEventBus eventBus,
      NavigationManager navigationManager) {
    return new DataSyncViewModelImpl(syncManager, eventBus, navigationManager);
  }
}
