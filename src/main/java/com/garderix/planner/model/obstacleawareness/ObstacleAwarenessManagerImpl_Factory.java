/*
 * Produces ObstacleAwarenessManagerImpl objects by resolving a Context, a CoreApi and a
 * GlobalSettings from three providers and handing them to the constructor in that order. create is
 * the only way to obtain the factory, since its constructor is private, and newInstance lets code
 * build a manager from dependencies it already holds. Each get call resolves all three providers
 * again and returns a new manager.
 */
package com.garderix.planner.model.obstacleawareness;

import android.content.Context;

import com.garderix.core.common.entities.globalsettings.GlobalSettings;
import com.garderix.core.endpoints.api.CoreApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "nullness:initialization.field.uninitialized",
    "nullness:argument"
})
public final class ObstacleAwarenessManagerImpl_Factory implements Factory<ObstacleAwarenessManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<GlobalSettings> globalSettingsProvider;

  private ObstacleAwarenessManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<CoreApi> coreApiProvider, Provider<GlobalSettings> globalSettingsProvider) {
    this.contextProvider = contextProvider;
    this.coreApiProvider = coreApiProvider;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  @Override
  public ObstacleAwarenessManagerImpl get() {
    // GlobalSettings is fetched from its provider on every call, so each manager gets whatever
    // that provider returns when the manager is built, not an object fixed when the factory was
    // created.
    return newInstance(contextProvider.get(), coreApiProvider.get(), globalSettingsProvider.get());
  }

  public static ObstacleAwarenessManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoreApi> coreApiProvider, Provider<GlobalSettings> globalSettingsProvider) {
    return new ObstacleAwarenessManagerImpl_Factory(contextProvider, coreApiProvider, globalSettingsProvider);
  }

  public static ObstacleAwarenessManagerImpl newInstance(Context context, CoreApi coreApi,
      GlobalSettings globalSettings) {
    return new ObstacleAwarenessManagerImpl(context, coreApi, globalSettings);
  }
}
