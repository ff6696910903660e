/*
 * Builds LaunchRecordingTypeViewModelImpl objects from eight dependency providers. create stores
 * the providers in a new factory. Each get asks every provider for a value and passes the values
 * to newInstance, which calls the view model constructor. Compared with the control-type factory,
 * this one adds a LicenceManager and takes the event bus first and CoreApi fourth, so arguments
 * cannot be copied over in the other factory's order. Every get returns a new view model.
 */
package com.garderix.planner.screens.missionsetup.launchparams.recordingType.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.SystemData;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LaunchRecordingTypeViewModelImpl_Factory implements Factory<LaunchRecordingTypeViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<SystemData> systemDataProvider;

  /**
   * Supplies the LicenceManager, a dependency that the control-type factory does not take.
   */
  private final Provider<LicenceManager> licenceManagerProvider;

  /**
   * Supplies the DroneProfileManager that reaches the view model through its translator parameter.
   */
  private final Provider<DroneProfileManager> translatorProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  /**
   * Private so that factories are only made through create; providers are stored as given, with no
   * null check.
   */
  private LaunchRecordingTypeViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<SystemData> systemDataProvider, Provider<LicenceManager> licenceManagerProvider,
      Provider<DroneProfileManager> translatorProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.systemDataProvider = systemDataProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.translatorProvider = translatorProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
  }

  @Override
  public LaunchRecordingTypeViewModelImpl get() {
    // Providers are read on every call, so each view model receives whatever each provider yields
    // at that moment. The order matches the constructor, and since all eight types differ,
    // swapping two arguments would fail to compile.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), systemDataProvider.get(), licenceManagerProvider.get(), translatorProvider.get(), appSetupManagerProvider.get());
  }

  public static LaunchRecordingTypeViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<SystemData> systemDataProvider, Provider<LicenceManager> licenceManagerProvider,
      Provider<DroneProfileManager> translatorProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    return new LaunchRecordingTypeViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, coreApiProvider, systemDataProvider, licenceManagerProvider, translatorProvider, appSetupManagerProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, for callers that hold no
   * providers.
   */
  public static LaunchRecordingTypeViewModelImpl newInstance(DhEventBus eventBus,
      SavedStateHandle state, NavigationManager navigationManager, CoreApi coreApi,
      SystemData systemData, LicenceManager licenceManager, DroneProfileManager translator,
      AppSetupManager appSetupManager) {
    return new LaunchRecordingTypeViewModelImpl(eventBus, state, navigationManager, coreApi, systemData, licenceManager, translator, appSetupManager);
  }
}
