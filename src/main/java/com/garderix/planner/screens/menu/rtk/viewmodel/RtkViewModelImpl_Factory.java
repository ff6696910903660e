/*
 * Builds RtkViewModelImpl instances for Dagger from seven providers: event bus, core API, app
 * setup manager, navigation manager, preferences, network connection manager and user data
 * repository. create captures the providers, and get resolves each one in turn. get then passes
 * the results to newInstance, which invokes the view model constructor. The factory holds no other
 * state, so it can serve any number of get calls.
 */
package com.garderix.planner.screens.menu.rtk.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.networkconnection.NetworkConnectionManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.preferences.PreferencesManager;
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
public final class RtkViewModelImpl_Factory implements Factory<RtkViewModelImpl> {
  // One provider per constructor parameter, declared in the constructor's order. None is resolved
  // until get runs.
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  // Private, so factories come only through create.
  private RtkViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<AppSetupManager> appSetupManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.coreApiProvider = coreApiProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public RtkViewModelImpl get() {
    // Java evaluates these arguments left to right, so providers are resolved in
    // constructor-argument order. Each call yields a new RtkViewModelImpl.
    return newInstance(eventBusProvider.get(), coreApiProvider.get(), appSetupManagerProvider.get(), navigationManagerProvider.get(), preferencesManagerProvider.get(), networkConnectionManagerProvider.get(), userDataRepositoryProvider.get());
  }

  public static RtkViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<AppSetupManager> appSetupManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new RtkViewModelImpl_Factory(eventBusProvider, coreApiProvider, appSetupManagerProvider, navigationManagerProvider, preferencesManagerProvider, networkConnectionManagerProvider, userDataRepositoryProvider);
  }

  // Takes already-resolved dependencies and bypasses the providers. get delegates here, so the
  // construction call lives in one place.
  public static RtkViewModelImpl newInstance(DhEventBus eventBus, CoreApi coreApi,
      AppSetupManager appSetupManager, NavigationManager navigationManager,
      PreferencesManager preferencesManager, NetworkConnectionManager networkConnectionManager,
      UserDataRepository userDataRepository) {
    // The argument order must match RtkViewModelImpl's constructor parameters.
    return new RtkViewModelImpl(eventBus, coreApi, appSetupManager, navigationManager, preferencesManager, networkConnectionManager, userDataRepository);
  }
}
