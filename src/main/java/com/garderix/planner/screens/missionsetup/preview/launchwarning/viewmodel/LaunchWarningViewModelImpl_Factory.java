/*
 * Builds LaunchWarningViewModelImpl instances for Dagger. create stores five Providers. Each get
 * call asks all five for a value, in the order event bus, navigation, drone profile, core API and
 * user progress, then passes them to newInstance, which calls the constructor. newInstance can
 * also be used on its own with dependencies already in hand.
 */
package com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LaunchWarningViewModelImpl_Factory implements Factory<LaunchWarningViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<UserProgressRepository> userProgressRepositoryProvider;

  /**
   * Private, so instances come only through create.
   */
  private LaunchWarningViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.userProgressRepositoryProvider = userProgressRepositoryProvider;
  }

  @Override
  public LaunchWarningViewModelImpl get() {
    // Builds a new view model on every call; whether the five dependencies are shared or fresh
    // depends on how their own providers are scoped.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), droneProfileManagerProvider.get(), coreApiProvider.get(), userProgressRepositoryProvider.get());
  }

  public static LaunchWarningViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider) {
    return new LaunchWarningViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, droneProfileManagerProvider, coreApiProvider, userProgressRepositoryProvider);
  }

  /**
   * Argument order must match the LaunchWarningViewModelImpl constructor; because all five
   * parameter types differ, a mismatch fails to compile instead of passing values to the wrong
   * parameters.
   */
  public static LaunchWarningViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, DroneProfileManager droneProfileManager,
      CoreApi coreApi, UserProgressRepository userProgressRepository) {
    return new LaunchWarningViewModelImpl(eventBus, navigationManager, droneProfileManager, coreApi, userProgressRepository);
  }
}
