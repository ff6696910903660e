/*
 * Supplies a MapsProvider by passing the Context from its provider to BinderModule.provideMap;
 * get() resolves the Context on every call, and the static provideMap rejects a null result.
 */
package com.garderix.binder;

import android.content.Context;

import com.garderix.maps.MapsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BinderModule_ProvideMapFactory implements Factory<MapsProvider> {
  private final BinderModule module;

  private final Provider<Context> contextProvider;

  private BinderModule_ProvideMapFactory(BinderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapsProvider get() {
    return provideMap(module, contextProvider.get());
  }

  public static BinderModule_ProvideMapFactory create(BinderModule module,
      Provider<Context> contextProvider) {
    return new BinderModule_ProvideMapFactory(module, contextProvider);
  }

  public static MapsProvider provideMap(BinderModule module, Context context) {
    // A null from the module makes checkNotNullFromProvides throw NullPointerException instead of
    // returning.
    return Preconditions.checkNotNullFromProvides(module.provideMap(context));
  }
}
