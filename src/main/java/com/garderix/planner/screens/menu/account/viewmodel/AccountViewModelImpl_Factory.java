/*
 * Builds the account screen's view model from six providers: create stores them, get() resolves
 * each once in constructor order, and newInstance calls the constructor with the resolved values.
 */
package com.garderix.planner.screens.menu.account.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Has no mutable state, so concurrent get() calls share nothing but the providers.
 */
public final class AccountViewModelImpl_Factory implements Factory<AccountViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  private AccountViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<SyncManager> syncManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.coreApiProvider = coreApiProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public AccountViewModelImpl get() {
    // Every call asks all six providers again and returns a new view model; if one provider
    // throws, the later ones are not asked and no view model is made.
    return newInstance(eventBusProvider.get(), coreApiProvider.get(), syncManagerProvider.get(), licenceManagerProvider.get(), userDataManagerProvider.get(), navigationManagerProvider.get());
  }

  /**
   * Is the only public way to build this factory, because the constructor is private; the argument
   * order matches the constructor's.
   */
  public static AccountViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<SyncManager> syncManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new AccountViewModelImpl_Factory(eventBusProvider, coreApiProvider, syncManagerProvider, licenceManagerProvider, userDataManagerProvider, navigationManagerProvider);
  }

  /**
   * Lets a caller pass dependencies that are already built; the order must follow
   * AccountViewModelImpl's constructor.
   */
  public static AccountViewModelImpl newInstance(DhEventBus eventBus, CoreApi coreApi,
      SyncManager syncManager, LicenceManager licenceManager, UserDataManager userDataManager,
      NavigationManager navigationManager) {
    return new AccountViewModelImpl(eventBus, coreApi, syncManager, licenceManager, userDataManager, navigationManager);
  }
}
