/*
 * Produces the StringProvider binding by passing the Application from its provider to the module's
 * provideStringProvider, and rejects a null result. The constructor only stores the module and
 * provider, and nothing is resolved until get().
 */
package com.garderix.planner.di;

import android.app.Application;

import com.garderix.planner.model.string.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideStringProviderFactory implements Factory<StringProvider> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideStringProviderFactory(DataModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StringProvider get() {
    // The Application is fetched at call time, so each get() runs the module method again with the
    // provider's current instance.
    return provideStringProvider(module, applicationProvider.get());
  }

  public static DataModule_ProvideStringProviderFactory create(DataModule module,
      Provider<Application> applicationProvider) {
    return new DataModule_ProvideStringProviderFactory(module, applicationProvider);
  }

  public static StringProvider provideStringProvider(DataModule instance,
      Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideStringProvider(application));
  }
}
