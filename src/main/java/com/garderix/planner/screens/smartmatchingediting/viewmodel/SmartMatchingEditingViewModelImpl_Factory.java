/*
 * Builds SmartMatchingEditingViewModelImpl instances for Dagger from fourteen providers, one per
 * constructor parameter, covering the event bus, saved state, a coroutine scope, navigation, the
 * core API, maps, user data, device and drone location, app setup, gallery, state and asset
 * metadata. create only stores the providers; each get resolves all fourteen afresh and hands the
 * values to newInstance, which calls the constructor. The view model is never cached here, so each
 * get yields a new instance.
 */
package com.garderix.planner.screens.smartmatchingediting.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.maps.MapsProvider;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.assetmetadata.AssetMetadataManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.devicelocation.DeviceLocationManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SmartMatchingEditingViewModelImpl_Factory implements Factory<SmartMatchingEditingViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Supplies the SavedStateHandle passed to the view model as its state argument.
   */
  private final Provider<SavedStateHandle> stateProvider;

  /**
   * Supplies the CoroutineScope passed to the view model; its lifetime is decided by whatever
   * binding backs this provider.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * Despite its name this field holds the Provider wrapper; calling get on it yields the
   * MapsProvider itself.
   */
  private final Provider<MapsProvider> mapsProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DeviceLocationManager> deviceLocationManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<AssetMetadataManager> assetMetadataManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  /**
   * Private, so instances come only through create; the fields keep the providers unresolved until
   * get.
   */
  private SmartMatchingEditingViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<MapsProvider> mapsProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<GalleryManager> galleryManagerProvider, Provider<StateManager> stateManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.mapsProvider = mapsProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.deviceLocationManagerProvider = deviceLocationManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.assetMetadataManagerProvider = assetMetadataManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public SmartMatchingEditingViewModelImpl get() {
    // Resolves the providers left to right in constructor order; if any provider throws, the later
    // ones are not asked and no view model is built.
    return newInstance(eventBusProvider.get(), stateProvider.get(), coroutineScopeProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), mapsProvider.get(), userDataRepositoryProvider.get(), deviceLocationManagerProvider.get(), appSetupManagerProvider.get(), galleryManagerProvider.get(), stateManagerProvider.get(), droneLocationManagerProvider.get(), assetMetadataManagerProvider.get(), userDataManagerProvider.get());
  }

  /**
   * Stores the fourteen providers without resolving any of them, so building this factory triggers
   * no dependency creation.
   */
  public static SmartMatchingEditingViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<SavedStateHandle> stateProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<MapsProvider> mapsProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DeviceLocationManager> deviceLocationManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<GalleryManager> galleryManagerProvider, Provider<StateManager> stateManagerProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<AssetMetadataManager> assetMetadataManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new SmartMatchingEditingViewModelImpl_Factory(eventBusProvider, stateProvider, coroutineScopeProvider, navigationManagerProvider, coreApiProvider, mapsProvider, userDataRepositoryProvider, deviceLocationManagerProvider, appSetupManagerProvider, galleryManagerProvider, stateManagerProvider, droneLocationManagerProvider, assetMetadataManagerProvider, userDataManagerProvider);
  }

  /**
   * Because all fourteen parameter types differ, passing two arguments in swapped positions fails
   * to compile rather than silently wiring the wrong dependency.
   */
  public static SmartMatchingEditingViewModelImpl newInstance(DhEventBus eventBus,
      SavedStateHandle state, CoroutineScope coroutineScope, NavigationManager navigationManager,
      CoreApi coreApi, MapsProvider mapsProvider, UserDataRepository userDataRepository,
      DeviceLocationManager deviceLocationManager, AppSetupManager appSetupManager,
      GalleryManager galleryManager, StateManager stateManager,
      DroneLocationManager droneLocationManager, AssetMetadataManager assetMetadataManager,
      UserDataManager userDataManager) {
    return new SmartMatchingEditingViewModelImpl(eventBus, state, coroutineScope, navigationManager, coreApi, mapsProvider, userDataRepository, deviceLocationManager, appSetupManager, galleryManager, stateManager, droneLocationManager, assetMetadataManager, userDataManager);
  }
}
