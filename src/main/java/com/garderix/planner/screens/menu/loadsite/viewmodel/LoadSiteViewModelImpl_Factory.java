/*
 * Builds LoadSiteViewModelImpl objects for the dependency graph from nine providers, one for each
 * constructor dependency. create only stores the providers and asks none of them for a value. Each
 * call to get resolves all nine and hands the results to newInstance, which calls the constructor
 * directly. Because get creates a new object every time, any sharing of one view model has to come
 * from the caller, not from this class. newInstance can also be called on its own when the
 * dependencies are already at hand.
 */
package com.garderix.planner.screens.menu.loadsite.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.repositories.site.SiteRepository;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.model.systeminfo.SystemInfoProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadSiteViewModelImpl_Factory implements Factory<LoadSiteViewModelImpl> {
  // Each field holds a provider rather than a value, so dependencies are fetched lazily, again on
  // every get. The nine fields follow the constructor's parameter order.
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<SiteRepository> siteRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SystemInfoProvider> systemInfoProvider;

  // The constructor is private, so instances come only through create. It stores the references
  // and does no checking.
  private LoadSiteViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataManager> userDataManagerProvider, Provider<SyncManager> syncManagerProvider,
      Provider<SiteRepository> siteRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<SystemInfoProvider> systemInfoProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.siteRepositoryProvider = siteRepositoryProvider;
    this.stringProvider = stringProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.systemInfoProvider = systemInfoProvider;
  }

  @Override
  public LoadSiteViewModelImpl get() {
    // Calls get on all nine providers from left to right in constructor order, eventBusProvider
    // first and systemInfoProvider last. A provider that builds its value on demand therefore does
    // so here, not when the factory is created.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), userDataManagerProvider.get(), syncManagerProvider.get(), siteRepositoryProvider.get(), stringProvider.get(), networkManagerProvider.get(), systemInfoProvider.get());
  }

  public static LoadSiteViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataManager> userDataManagerProvider, Provider<SyncManager> syncManagerProvider,
      Provider<SiteRepository> siteRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<SystemInfoProvider> systemInfoProvider) {
    // Returns a new factory on every call, and nothing is resolved until get runs.
    return new LoadSiteViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, userDataManagerProvider, syncManagerProvider, siteRepositoryProvider, stringProvider, networkManagerProvider, systemInfoProvider);
  }

  public static LoadSiteViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager, UserDataManager userDataManager,
      SyncManager syncManager, SiteRepository siteRepository, StringProvider stringProvider,
      NetworkManager networkManager, SystemInfoProvider systemInfoProvider) {
    // Passes the arguments straight to the constructor in the same order. Any change to the
    // constructor's parameters must be repeated here, in create and in get.
    return new LoadSiteViewModelImpl(eventBus, state, navigationManager, userDataManager, syncManager, siteRepository, stringProvider, networkManager, systemInfoProvider);
  }
}
