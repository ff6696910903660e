/*
 * Builds OfflineMapStorageViewModelImpl instances for Dagger from six dependencies, each held as a
 * Provider. create stores the providers in a new factory. get reads one value from every provider
 * and passes them to newInstance, which calls the view model's constructor, so each get call
 * returns a new view model. newInstance can also be called on its own when the six dependencies
 * are already in hand.
 */
package com.garderix.planner.screens.menu.offlinemapstorage.viewmodel;

import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.networkconnection.NetworkConnectionManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OfflineMapStorageViewModelImpl_Factory implements Factory<OfflineMapStorageViewModelImpl> {
  /**
   * The providers are only stored here. None is read until get runs, so building the factory
   * creates no dependencies.
   */
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<MapsProvider> mapsProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private OfflineMapStorageViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider, Provider<MapsProvider> mapsProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.mapsProvider = mapsProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
  }

  @Override
  public OfflineMapStorageViewModelImpl get() {
    // The providers are read left to right, in the constructor's parameter order. If one throws,
    // the rest are not read and no view model is built.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), networkConnectionManagerProvider.get(), userDataRepositoryProvider.get(), mapsProvider.get(), appSetupManagerProvider.get());
  }

  /**
   * Only stores the given providers and reads none of them.
   */
  public static OfflineMapStorageViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider, Provider<MapsProvider> mapsProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    return new OfflineMapStorageViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, networkConnectionManagerProvider, userDataRepositoryProvider, mapsProvider, appSetupManagerProvider);
  }

  /**
   * Forwards exactly the objects it is given, with no null checks, so whatever is passed reaches
   * the constructor unchanged.
   */
  public static OfflineMapStorageViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, NetworkConnectionManager networkConnectionManager,
      UserDataRepository userDataRepository, MapsProvider mapsProvider,
      AppSetupManager appSetupManager) {
    return new OfflineMapStorageViewModelImpl(eventBus, navigationManager, networkConnectionManager, userDataRepository, mapsProvider, appSetupManager);
  }
}
