/*
 * Builds TeamsViewModelImpl instances for Dagger. create stores eleven providers. Each get call
 * reads one value from every provider, in constructor order, and passes them through newInstance
 * to the view model's constructor. Nothing is cached here, so each get yields a new view model.
 * Dependencies are shared only if the providers given to create share them. The SavedStateHandle
 * provider is read again on every get, so each view model receives whatever handle that provider
 * yields at that moment.
 */
package com.garderix.planner.screens.teams.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.repositories.assetmetadata.AssetMetadataRepository;
import com.garderix.planner.model.persistance.repositories.site.SiteRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TeamsViewModelImpl_Factory implements Factory<TeamsViewModelImpl> {
  /**
   * Each provider field is final and set once by the constructor. get reads every one of them, so
   * none may be null by the time get runs.
   */
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Supplies the view model's saved state and is queried anew for every instance built.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SiteRepository> siteRepositoryProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<AssetMetadataRepository> assetMetadataRepositoryProvider;

  /**
   * Private, so instances come only through create. It only stores the providers and calls none of
   * them, so nothing is resolved until get.
   */
  private TeamsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<SyncManager> syncManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<AssetMetadataRepository> assetMetadataRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.siteRepositoryProvider = siteRepositoryProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.assetMetadataRepositoryProvider = assetMetadataRepositoryProvider;
  }

  @Override
  public TeamsViewModelImpl get() {
    // Arguments are evaluated left to right in constructor order. A provider that throws aborts
    // the call before the view model exists, and the providers after it are never called.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), syncManagerProvider.get(), networkManagerProvider.get(), siteRepositoryProvider.get(), appSetupManagerProvider.get(), userDataManagerProvider.get(), userDataRepositoryProvider.get(), assetMetadataRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call rather than a shared instance.
   */
  public static TeamsViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<SyncManager> syncManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<AssetMetadataRepository> assetMetadataRepositoryProvider) {
    return new TeamsViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, coreApiProvider, syncManagerProvider, networkManagerProvider, siteRepositoryProvider, appSetupManagerProvider, userDataManagerProvider, userDataRepositoryProvider, assetMetadataRepositoryProvider);
  }

  /**
   * Builds the view model directly from values the caller already holds, skipping the providers.
   * Argument order must match TeamsViewModelImpl's constructor, to which they are passed
   * unchanged.
   */
  public static TeamsViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager, CoreApi coreApi, SyncManager syncManager,
      NetworkManager networkManager, SiteRepository siteRepository,
      AppSetupManager appSetupManager, UserDataManager userDataManager,
      UserDataRepository userDataRepository, AssetMetadataRepository assetMetadataRepository) {
    return new TeamsViewModelImpl(eventBus, state, navigationManager, coreApi, syncManager, networkManager, siteRepository, appSetupManager, userDataManager, userDataRepository, assetMetadataRepository);
  }
}
