/*
 * Builds AppSetupManagerImpl objects for Dagger's dependency graph from four providers held since
 * creation. create stores the providers, get pulls one value from each and hands them to
 * newInstance, and newInstance calls the constructor directly. newInstance can also be called by
 * hand with ready-made arguments, bypassing the providers.
 */
package com.garderix.planner.model.appsetup;

import android.content.Context;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AppSetupManagerImpl_Factory implements Factory<AppSetupManagerImpl> {
  // Providers are stored rather than their values, so no dependency is resolved until get runs.
  private final Provider<Context> contextProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  // Private so that instances come only through create.
  private AppSetupManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<CoreApi> coreApiProvider, Provider<UserDataManager> userDataManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.coreApiProvider = coreApiProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public AppSetupManagerImpl get() {
    // Every call asks each provider again and builds a new manager; whether the four dependencies
    // are shared between managers depends only on those providers.
    return newInstance(contextProvider.get(), coreApiProvider.get(), userDataManagerProvider.get(), userDataRepositoryProvider.get());
  }

  public static AppSetupManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoreApi> coreApiProvider, Provider<UserDataManager> userDataManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new AppSetupManagerImpl_Factory(contextProvider, coreApiProvider, userDataManagerProvider, userDataRepositoryProvider);
  }

  public static AppSetupManagerImpl newInstance(Context context, CoreApi coreApi,
      UserDataManager userDataManager, UserDataRepository userDataRepository) {
    return new AppSetupManagerImpl(context, coreApi, userDataManager, userDataRepository);
  }
}
