/*
 * Builds LaunchSafetyViewModelImpl instances from seven dependency providers that are fixed once
 * through create. Each get call asks every provider for a value in constructor order and passes
 * the values to newInstance, which calls the view model constructor directly. The factory keeps no
 * state beyond the providers and caches nothing, so each get yields a new view model; whether the
 * dependencies are shared between view models depends on what each provider returns.
 */
package com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.SystemData;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LaunchSafetyViewModelImpl_Factory implements Factory<LaunchSafetyViewModelImpl> {
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<SystemData> systemDataProvider;

  /**
   * Feeds the sixth constructor argument, a DroneProfileManager.
   */
  private final Provider<DroneProfileManager> translatorProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  /**
   * Private, so instances come only from create; the providers are stored as given and are first
   * read when get runs.
   */
  private LaunchSafetyViewModelImpl_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<SystemData> systemDataProvider,
      Provider<DroneProfileManager> translatorProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    this.stateProvider = stateProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.systemDataProvider = systemDataProvider;
    this.translatorProvider = translatorProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
  }

  @Override
  public LaunchSafetyViewModelImpl get() {
    // Calls get on all seven providers on every invocation, in the same order as the newInstance
    // parameter list, because the arguments are matched by position.
    return newInstance(stateProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), systemDataProvider.get(), translatorProvider.get(), appSetupManagerProvider.get());
  }

  public static LaunchSafetyViewModelImpl_Factory create(Provider<SavedStateHandle> stateProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<SystemData> systemDataProvider,
      Provider<DroneProfileManager> translatorProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    return new LaunchSafetyViewModelImpl_Factory(stateProvider, eventBusProvider, navigationManagerProvider, coreApiProvider, systemDataProvider, translatorProvider, appSetupManagerProvider);
  }

  /**
   * Builds the view model from dependencies the caller already holds, without going through
   * providers; get also routes through here.
   */
  public static LaunchSafetyViewModelImpl newInstance(SavedStateHandle state, DhEventBus eventBus,
      NavigationManager navigationManager, CoreApi coreApi, SystemData systemData,
      DroneProfileManager translator, AppSetupManager appSetupManager) {
    return new LaunchSafetyViewModelImpl(state, eventBus, navigationManager, coreApi, systemData, translator, appSetupManager);
  }
}
