/*
 * Builds LaunchControlTypeViewModelImpl objects from seven dependency providers. create stores the
 * providers in a new factory. Each get then asks every provider for a value and passes the
 * results, in constructor order, to newInstance, which calls the view model constructor. Every get
 * call returns a new view model, and the providers are never replaced after construction.
 */
package com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.SystemData;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LaunchControlTypeViewModelImpl_Factory implements Factory<LaunchControlTypeViewModelImpl> {
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<SystemData> systemDataProvider;

  /**
   * Supplies the DroneProfileManager that reaches the view model through its translator parameter.
   */
  private final Provider<DroneProfileManager> translatorProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  /**
   * Private so that factories are only made through create; each provider is stored as given, with
   * no null check here.
   */
  private LaunchControlTypeViewModelImpl_Factory(Provider<CoreApi> coreApiProvider,
      Provider<DhEventBus> eventBusProvider, Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<SystemData> systemDataProvider, Provider<DroneProfileManager> translatorProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    this.coreApiProvider = coreApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.systemDataProvider = systemDataProvider;
    this.translatorProvider = translatorProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
  }

  @Override
  public LaunchControlTypeViewModelImpl get() {
    // Providers are read on every call, not once at construction, so each view model gets whatever
    // each provider yields at that moment. The argument order matches the constructor's, and
    // because all seven types differ, swapping two arguments would fail to compile.
    return newInstance(coreApiProvider.get(), eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), systemDataProvider.get(), translatorProvider.get(), appSetupManagerProvider.get());
  }

  public static LaunchControlTypeViewModelImpl_Factory create(
      Provider<CoreApi> coreApiProvider, Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<SystemData> systemDataProvider, Provider<DroneProfileManager> translatorProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    return new LaunchControlTypeViewModelImpl_Factory(coreApiProvider, eventBusProvider, stateProvider, navigationManagerProvider, systemDataProvider, translatorProvider, appSetupManagerProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, for callers that hold no
   * providers.
   */
  public static LaunchControlTypeViewModelImpl newInstance(CoreApi coreApi, DhEventBus eventBus,
      SavedStateHandle state, NavigationManager navigationManager, SystemData systemData,
      DroneProfileManager translator, AppSetupManager appSetupManager) {
    return new LaunchControlTypeViewModelImpl(coreApi, eventBus, state, navigationManager, systemData, translator, appSetupManager);
  }
}
