/*
 * Supplies AppUpdateManagerImpl objects to Dagger by resolving six providers and passing their
 * values to the constructor. create wraps the providers in a factory, get resolves them in
 * constructor-argument order, and newInstance performs the plain construction. All six providers
 * are resolved eagerly, so building an update manager also builds its setup, user-data and
 * permission managers if their providers create them on demand.
 */
package com.garderix.planner.model.appupdate;

import android.content.Context;
import android.content.SharedPreferences;

import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.permissions.AndroidPermissionManager;
import com.garderix.planner.services.eventbus.DhEventBus;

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
public final class AppUpdateManagerImpl_Factory implements Factory<AppUpdateManagerImpl> {
  // The six provider fields mirror the constructor parameters one to one. Adding a constructor
  // argument means adding a field here and a parameter in the same position in the constructor,
  // create and newInstance.
  private final Provider<Context> contextProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AndroidPermissionManager> permissionManagerProvider;

  private AppUpdateManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AndroidPermissionManager> permissionManagerProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.preferencesProvider = preferencesProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public AppUpdateManagerImpl get() {
    // Order matters: the values must line up with newInstance's parameter list, which takes
    // context, event bus, preferences, setup manager, user-data manager and permission manager in
    // that sequence.
    return newInstance(contextProvider.get(), eventBusProvider.get(), preferencesProvider.get(), appSetupManagerProvider.get(), userDataManagerProvider.get(), permissionManagerProvider.get());
  }

  public static AppUpdateManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AndroidPermissionManager> permissionManagerProvider) {
    return new AppUpdateManagerImpl_Factory(contextProvider, eventBusProvider, preferencesProvider, appSetupManagerProvider, userDataManagerProvider, permissionManagerProvider);
  }

  // Static so the constructor can be called directly, for example in a test, without any
  // providers.
  public static AppUpdateManagerImpl newInstance(Context context, DhEventBus eventBus,
      SharedPreferences preferences, AppSetupManager appSetupManager,
      UserDataManager userDataManager, AndroidPermissionManager permissionManager) {
    return new AppUpdateManagerImpl(context, eventBus, preferences, appSetupManager, userDataManager, permissionManager);
  }
}
