/*
 * Supplies NetworkManagerImpl instances by drawing seven dependencies from providers held since
 * create built the factory. Six are resolved eagerly in get, while the core API is passed as a
 * Lazy, so the manager receives a handle it can resolve later instead of a ready CoreApi.
 * newInstance is the one call site of the constructor, and the factory keeps nothing between
 * calls, so each get produces a fresh manager with a fresh Lazy.
 */
package com.garderix.planner.model.network;

import android.content.Context;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "nullness:initialization.field.uninitialized",
    "nullness:argument"
})
public final class NetworkManagerImpl_Factory implements Factory<NetworkManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  // Unlike the other six providers, this one is never asked for a value here; get only wraps it
  // with DoubleCheck.lazy.
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private NetworkManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider, Provider<StringProvider> stringProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.stringProvider = stringProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
  }

  @Override
  public NetworkManagerImpl get() {
    // DoubleCheck.lazy defers coreApiProvider.get() until the manager first calls get on the Lazy,
    // then returns that same object for every later call on it, with locking for concurrent
    // callers. A new Lazy is made on each call here, so two managers never share one handle. The
    // other six providers are queried immediately, in argument order.
    return newInstance(contextProvider.get(), eventBusProvider.get(), stringProvider.get(), navigationManagerProvider.get(), DoubleCheck.lazy(coreApiProvider), userDataManagerProvider.get(), appSetupManagerProvider.get());
  }

  public static NetworkManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider, Provider<StringProvider> stringProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    return new NetworkManagerImpl_Factory(contextProvider, eventBusProvider, stringProvider, navigationManagerProvider, coreApiProvider, userDataManagerProvider, appSetupManagerProvider);
  }

  // Takes the core API already wrapped, so code calling this directly must supply a Lazy of its
  // own rather than a CoreApi.
  public static NetworkManagerImpl newInstance(Context context, DhEventBus eventBus,
      StringProvider stringProvider, NavigationManager navigationManager,
      Lazy<CoreApi> coreApi, UserDataManager userDataManager,
      AppSetupManager appSetupManager) {
    return new NetworkManagerImpl(context, eventBus, stringProvider, navigationManager, coreApi, userDataManager, appSetupManager);
  }
}
