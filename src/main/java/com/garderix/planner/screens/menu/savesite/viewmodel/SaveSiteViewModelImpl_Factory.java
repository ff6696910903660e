/*
 * Builds SaveSiteViewModelImpl instances for the dependency graph from seven providers, one per
 * constructor argument. create() wraps the providers in a factory, and each get() pulls a value
 * from every provider and hands the values to newInstance(). newInstance() calls the constructor
 * directly, so it can also be used on its own when the arguments are already at hand.
 */
package com.garderix.planner.screens.menu.savesite.viewmodel;

import com.garderix.planner.model.persistance.repositories.assetmetadata.AssetMetadataRepository;
import com.garderix.planner.model.persistance.repositories.site.SiteRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds providers rather than resolved values, so nothing is fetched until get() runs.
 */
public final class SaveSiteViewModelImpl_Factory implements Factory<SaveSiteViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<SiteRepository> siteRepositoryProvider;

  private final Provider<AssetMetadataRepository> assetMetadataRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * Private, so instances come only through create(); the stored providers are never reassigned
   * afterwards.
   */
  private SaveSiteViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<SyncManager> syncManagerProvider, Provider<StateManager> stateManagerProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<AssetMetadataRepository> assetMetadataRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.siteRepositoryProvider = siteRepositoryProvider;
    this.assetMetadataRepositoryProvider = assetMetadataRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public SaveSiteViewModelImpl get() {
    // Every call asks all seven providers again and builds a new SaveSiteViewModelImpl. The
    // providers are asked left to right, so if one throws, the later ones are not asked and no
    // view model is created. The arguments line up by position with newInstance()'s parameters.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), syncManagerProvider.get(), stateManagerProvider.get(), siteRepositoryProvider.get(), assetMetadataRepositoryProvider.get(), userDataRepositoryProvider.get());
  }

  /**
   * Static entry point the graph uses; it only stores the providers and calls none of them.
   */
  public static SaveSiteViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<SyncManager> syncManagerProvider, Provider<StateManager> stateManagerProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<AssetMetadataRepository> assetMetadataRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new SaveSiteViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, syncManagerProvider, stateManagerProvider, siteRepositoryProvider, assetMetadataRepositoryProvider, userDataRepositoryProvider);
  }

  public static SaveSiteViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, SyncManager syncManager, StateManager stateManager,
      SiteRepository siteRepository, AssetMetadataRepository assetMetadataRepository,
      UserDataRepository userDataRepository) {
    // Passes the arguments straight through in the same order and adds no checks of its own.
    return new SaveSiteViewModelImpl(eventBus, navigationManager, syncManager, stateManager, siteRepository, assetMetadataRepository, userDataRepository);
  }
}
