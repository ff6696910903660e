/*
 * Supplies UserDataManagerImpl objects to Dagger from seven providers, including a CoroutineScope
 * passed as the application scope. get resolves the event bus, preferences, site and user-data
 * repositories and the scope immediately. NetworkManager and AppSetupManager arrive instead as
 * Lazy handles from DoubleCheck.lazy. create captures the providers, and newInstance does the
 * construction.
 */
package com.garderix.planner.model.auth;

import android.content.SharedPreferences;

import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.repositories.site.SiteRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class UserDataManagerImpl_Factory implements Factory<UserDataManagerImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SiteRepository> siteRepositoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  // Provider of the CoroutineScope handed to the manager; whatever lifetime that scope has is set
  // by its provider, not here.
  private final Provider<CoroutineScope> applicationScopeProvider;

  // Private; callers obtain the factory through create, passing the same seven providers in the
  // same order.
  private UserDataManagerImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.eventBusProvider = eventBusProvider;
    this.preferencesProvider = preferencesProvider;
    this.siteRepositoryProvider = siteRepositoryProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public UserDataManagerImpl get() {
    // NetworkManager and AppSetupManager are wrapped so that constructing the user-data manager
    // does not construct them; each wrapper resolves its provider at most once, on first get, then
    // returns that same value. The remaining five providers are called now, every time get runs.
    return newInstance(eventBusProvider.get(), preferencesProvider.get(), siteRepositoryProvider.get(), DoubleCheck.lazy(networkManagerProvider), DoubleCheck.lazy(appSetupManagerProvider), userDataRepositoryProvider.get(), applicationScopeProvider.get());
  }

  public static UserDataManagerImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new UserDataManagerImpl_Factory(eventBusProvider, preferencesProvider, siteRepositoryProvider, networkManagerProvider, appSetupManagerProvider, userDataRepositoryProvider, applicationScopeProvider);
  }

  // Takes the same seven dependencies that get supplies, with the two deferred ones typed as Lazy,
  // so a caller can pass prebuilt values or hand-made handles.
  public static UserDataManagerImpl newInstance(DhEventBus eventBus, SharedPreferences preferences,
      SiteRepository siteRepository, Lazy<NetworkManager> networkManager,
      Lazy<AppSetupManager> appSetupManager, UserDataRepository userDataRepository,
      CoroutineScope applicationScope) {
    return new UserDataManagerImpl(eventBus, preferences, siteRepository, networkManager, appSetupManager, userDataRepository, applicationScope);
  }
}
