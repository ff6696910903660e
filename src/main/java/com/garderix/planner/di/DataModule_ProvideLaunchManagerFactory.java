/*
 * Builds a LaunchManager by taking a CoreApi from its provider and passing it to the module's
 * provideLaunchManager, and fails on a null result. The static create and provideLaunchManager
 * methods let a caller build the factory or run the provision directly.
 */
package com.garderix.planner.di;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.core.implementation.adapters.mission.impl.launch.LaunchManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLaunchManagerFactory implements Factory<LaunchManager> {
  private final DataModule module;

  private final Provider<CoreApi> coreApiProvider;

  public DataModule_ProvideLaunchManagerFactory(DataModule module,
      Provider<CoreApi> coreApiProvider) {
    this.module = module;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public LaunchManager get() {
    // The provider is resolved here rather than in the constructor, so a CoreApi is requested
    // again on every get().
    return provideLaunchManager(module, coreApiProvider.get());
  }

  public static DataModule_ProvideLaunchManagerFactory create(DataModule module,
      Provider<CoreApi> coreApiProvider) {
    return new DataModule_ProvideLaunchManagerFactory(module, coreApiProvider);
  }

  public static LaunchManager provideLaunchManager(DataModule instance, CoreApi coreApi) {
    // A null return from the module raises NullPointerException here instead of reaching injected
    // classes.
    return Preconditions.checkNotNullFromProvides(instance.provideLaunchManager(coreApi));
  }
}
