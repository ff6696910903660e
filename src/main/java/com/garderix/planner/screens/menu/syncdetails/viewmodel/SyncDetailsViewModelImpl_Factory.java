/*
 * Builds SyncDetailsViewModelImpl instances from three providers held as fields. create stores the
 * providers once; each get call then pulls one value from every provider and hands them, in
 * constructor order, to newInstance.
 */
package com.garderix.planner.screens.menu.syncdetails.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncDetailsViewModelImpl_Factory implements Factory<SyncDetailsViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Private, so instances come only through create.
   */
  private SyncDetailsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public SyncDetailsViewModelImpl get() {
    // Providers are queried on every call, so whether two view models share a dependency depends
    // on how each provider is scoped.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get());
  }

  public static SyncDetailsViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new SyncDetailsViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider);
  }

  /**
   * get delegates here, keeping construction in one place; it can also be called directly with
   * ready values.
   */
  public static SyncDetailsViewModelImpl newInstance(DhEventBus eventBus,
      SavedStateHandle state, NavigationManager navigationManager) {
    return new SyncDetailsViewModelImpl(eventBus, state, navigationManager);
  }
}
