/*
 * Dagger members injector that sets the externalStorageManager field of an ExternalStorageReceiver
 * that already exists. create() wraps a provider. Each injectMembers call pulls one manager from
 * it and assigns it through the static helper, so injection can only happen after the receiver is
 * constructed.
 */
package com.garderix.planner.services.receivers;

import com.garderix.planner.model.externalstorages.ExternalStorageManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExternalStorageReceiver_MembersInjector implements MembersInjector<ExternalStorageReceiver> {
  private final Provider<ExternalStorageManager> externalStorageManagerProvider;

  private ExternalStorageReceiver_MembersInjector(
      Provider<ExternalStorageManager> externalStorageManagerProvider) {
    this.externalStorageManagerProvider = externalStorageManagerProvider;
  }

  @Override
  public void injectMembers(ExternalStorageReceiver instance) {
    injectExternalStorageManager(instance, externalStorageManagerProvider.get());
  }

  public static MembersInjector<ExternalStorageReceiver> create(
      Provider<ExternalStorageManager> externalStorageManagerProvider) {
    return new ExternalStorageReceiver_MembersInjector(externalStorageManagerProvider);
  }

  public static void injectExternalStorageManager(ExternalStorageReceiver instance,
      ExternalStorageManager externalStorageManager) {
    // Plain field write, so the field must be visible in this package; a later injection
    // overwrites the earlier value.
    instance.externalStorageManager = externalStorageManager;
  }
}
