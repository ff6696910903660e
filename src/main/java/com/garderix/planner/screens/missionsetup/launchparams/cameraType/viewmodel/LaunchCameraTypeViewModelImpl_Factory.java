/*
 * Builds LaunchCameraTypeViewModelImpl instances from eight dependency providers. create stores
 * the providers. Each get call asks every provider for one value and passes the eight values, in
 * constructor order, to newInstance, which calls the view model constructor. Nothing is cached, so
 * each get produces a new view model.
 */
package com.garderix.planner.screens.missionsetup.launchparams.cameraType.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.SystemData;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.string.StringProvider;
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
public final class LaunchCameraTypeViewModelImpl_Factory implements Factory<LaunchCameraTypeViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  // Supplies the SavedStateHandle passed as the second constructor argument.
  private final Provider<SavedStateHandle> stateProvider;

  // Supplies the StringProvider passed as the third constructor argument.
  private final Provider<StringProvider> stringProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<SystemData> systemDataProvider;

  // Holds the DroneProfileManager provider under the name translator; its value is passed seventh.
  private final Provider<DroneProfileManager> translatorProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private LaunchCameraTypeViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<StringProvider> stringProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<SystemData> systemDataProvider, Provider<DroneProfileManager> translatorProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.stringProvider = stringProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.systemDataProvider = systemDataProvider;
    this.translatorProvider = translatorProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
  }

  @Override
  public LaunchCameraTypeViewModelImpl get() {
    // Providers are queried in order from eventBus to appSetupManager. If any of them throws, the
    // constructor never runs.
    return newInstance(eventBusProvider.get(), stateProvider.get(), stringProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), systemDataProvider.get(), translatorProvider.get(), appSetupManagerProvider.get());
  }

  // Takes providers rather than values, so dependencies are fetched at each get call, not when the
  // factory is created.
  public static LaunchCameraTypeViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<StringProvider> stringProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<SystemData> systemDataProvider, Provider<DroneProfileManager> translatorProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    return new LaunchCameraTypeViewModelImpl_Factory(eventBusProvider, stateProvider, stringProvider, navigationManagerProvider, coreApiProvider, systemDataProvider, translatorProvider, appSetupManagerProvider);
  }

  // Builds the view model directly from ready values. The parameter order must match the
  // constructor, so reordering the constructor means changing both this call and get.
  public static LaunchCameraTypeViewModelImpl newInstance(DhEventBus eventBus,
      SavedStateHandle state, StringProvider stringProvider, NavigationManager navigationManager,
      CoreApi coreApi, SystemData systemData, DroneProfileManager translator,
      AppSetupManager appSetupManager) {
    return new LaunchCameraTypeViewModelImpl(eventBus, state, stringProvider, navigationManager, coreApi, systemData, translator, appSetupManager);
  }
}
