/*
 * Creates NetworkConnectionManagerImpl objects from a single Context provider: create wraps the
 * provider, get asks it for a Context, and newInstance is the only place the constructor runs.
 */
package com.garderix.planner.model.networkconnection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "nullness:initialization.field.uninitialized",
    "nullness:argument"
})
public final class NetworkConnectionManagerImpl_Factory implements Factory<NetworkConnectionManagerImpl> {
  private final Provider<Context> contextProvider;

  private NetworkConnectionManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectionManagerImpl get() {
    // Nothing is kept between calls, so each call builds a new manager from whatever Context the
    // provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static NetworkConnectionManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new NetworkConnectionManagerImpl_Factory(contextProvider);
  }

  public static NetworkConnectionManagerImpl newInstance(Context context) {
    return new NetworkConnectionManagerImpl(context);
  }
}
