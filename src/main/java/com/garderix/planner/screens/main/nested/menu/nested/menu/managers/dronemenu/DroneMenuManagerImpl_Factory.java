/*
 * Builds DroneMenuManagerImpl objects for Dagger from fourteen dependency providers, including an
 * Android Context, the core API, the event bus, several managers and repositories, navigation and
 * a global exception handler. create stores the providers in a new factory. get reads one value
 * from each and hands them to newInstance, which runs the DroneMenuManagerImpl constructor. No
 * provider is touched before get is called.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu;

import android.content.Context;

import com.garderix.core.common.entities.SystemData;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.clipboard.ClipboardManager;
import com.garderix.planner.model.customactions.CustomBindingsManager;
import com.garderix.planner.model.dronelocation.DroneLocationManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;
import com.garderix.planner.utils.GlobalExceptionHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DroneMenuManagerImpl_Factory implements Factory<DroneMenuManagerImpl> {
  // Supplies the Context handed to the manager; which Context it is depends on the binding that
  // feeds this provider.
  private final Provider<Context> contextProvider;

  private final Provider<CoreApi> apiProvider;

  private final Provider<DhEventBus> eventBusProvider;

  // Like every other dependency, SystemData is taken through a provider, so its value is read at
  // the moment get runs, not when the factory is built.
  private final Provider<SystemData> systemDataProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<CustomBindingsManager> bindingsManagerProvider;

  private final Provider<DroneDataRepository> droneDataRepositoryProvider;

  private final Provider<DroneLocationManager> droneLocationManagerProvider;

  private final Provider<GlobalExceptionHandler> globalExceptionHandlerProvider;

  // Private, so instances come only from create. Each of the fourteen parameters is stored in the
  // field for the same dependency, and none of them is called here.
  private DroneMenuManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<CoreApi> apiProvider, Provider<DhEventBus> eventBusProvider,
      Provider<SystemData> systemDataProvider, Provider<StateManager> stateManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<GlobalExceptionHandler> globalExceptionHandlerProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.eventBusProvider = eventBusProvider;
    this.systemDataProvider = systemDataProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.bindingsManagerProvider = bindingsManagerProvider;
    this.droneDataRepositoryProvider = droneDataRepositoryProvider;
    this.droneLocationManagerProvider = droneLocationManagerProvider;
    this.globalExceptionHandlerProvider = globalExceptionHandlerProvider;
  }

  @Override
  public DroneMenuManagerImpl get() {
    // Each call reads all fourteen providers in constructor-parameter order and returns a freshly
    // constructed DroneMenuManagerImpl. Any sharing of one manager must come from whatever holds
    // this factory.
    return newInstance(contextProvider.get(), apiProvider.get(), eventBusProvider.get(), systemDataProvider.get(), stateManagerProvider.get(), licenceManagerProvider.get(), userDataManagerProvider.get(), clipboardManagerProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), bindingsManagerProvider.get(), droneDataRepositoryProvider.get(), droneLocationManagerProvider.get(), globalExceptionHandlerProvider.get());
  }

  // Returns a new factory on every call, so a caller that needs one shared factory must keep the
  // returned object.
  public static DroneMenuManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoreApi> apiProvider, Provider<DhEventBus> eventBusProvider,
      Provider<SystemData> systemDataProvider, Provider<StateManager> stateManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<DroneLocationManager> droneLocationManagerProvider,
      Provider<GlobalExceptionHandler> globalExceptionHandlerProvider) {
    return new DroneMenuManagerImpl_Factory(contextProvider, apiProvider, eventBusProvider, systemDataProvider, stateManagerProvider, licenceManagerProvider, userDataManagerProvider, clipboardManagerProvider, navigationManagerProvider, userDataRepositoryProvider, bindingsManagerProvider, droneDataRepositoryProvider, droneLocationManagerProvider, globalExceptionHandlerProvider);
  }

  // Lets callers build the manager with explicit dependencies, bypassing the providers. The
  // arguments pass straight to the constructor, so their order must stay the same as its parameter
  // order.
  public static DroneMenuManagerImpl newInstance(Context context, CoreApi api, DhEventBus eventBus,
      SystemData systemData, StateManager stateManager, LicenceManager licenceManager,
      UserDataManager userDataManager, ClipboardManager clipboardManager,
      NavigationManager navigationManager, UserDataRepository userDataRepository,
      CustomBindingsManager bindingsManager, DroneDataRepository droneDataRepository,
      DroneLocationManager droneLocationManager,
      GlobalExceptionHandler globalExceptionHandler) {
    return new DroneMenuManagerImpl(context, api, eventBus, systemData, stateManager, licenceManager, userDataManager, clipboardManager, navigationManager, userDataRepository, bindingsManager, droneDataRepository, droneLocationManager, globalExceptionHandler);
  }
}
