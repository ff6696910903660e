/*
 * Builds MissionSetupCameraSettingsViewModelImpl instances from seven dependency providers. create
 * stores the providers. Each get call asks every provider for one value and hands the seven values
 * to newInstance, which calls the view model constructor. Nothing is cached here, so each get
 * yields a new view model.
 */
package com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.SystemData;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MissionSetupCameraSettingsViewModelImpl_Factory implements Factory<MissionSetupCameraSettingsViewModelImpl> {
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DhEventBus> eventBusProvider;

  // Supplies the SavedStateHandle passed as the third constructor argument.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<SystemData> systemDataProvider;

  // Holds the DroneProfileManager provider under the name translator; its value becomes the sixth
  // constructor argument.
  private final Provider<DroneProfileManager> translatorProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private MissionSetupCameraSettingsViewModelImpl_Factory(Provider<CoreApi> coreApiProvider,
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
  public MissionSetupCameraSettingsViewModelImpl get() {
    // Providers are queried left to right, coreApi first and appSetupManager last. If any provider
    // throws, construction stops before the constructor runs.
    return newInstance(coreApiProvider.get(), eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), systemDataProvider.get(), translatorProvider.get(), appSetupManagerProvider.get());
  }

  // Takes providers rather than values, so dependencies are fetched at each get call, not when the
  // factory is created.
  public static MissionSetupCameraSettingsViewModelImpl_Factory create(
      Provider<CoreApi> coreApiProvider, Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<SystemData> systemDataProvider, Provider<DroneProfileManager> translatorProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    return new MissionSetupCameraSettingsViewModelImpl_Factory(coreApiProvider, eventBusProvider, stateProvider, navigationManagerProvider, systemDataProvider, translatorProvider, appSetupManagerProvider);
  }

  // Builds the view model straight from ready values and skips the providers. The argument order
  // must mirror the constructor, so a change to the constructor needs matching edits here and in
  // get.
  public static MissionSetupCameraSettingsViewModelImpl newInstance(CoreApi coreApi,
      DhEventBus eventBus, SavedStateHandle state, NavigationManager navigationManager,
      SystemData systemData, DroneProfileManager translator, AppSetupManager appSetupManager) {
    return new MissionSetupCameraSettingsViewModelImpl(coreApi, eventBus, state, navigationManager, systemData, translator, appSetupManager);
  }
}
