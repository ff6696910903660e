/*
 * Builds ConnectionViewModelImpl objects for Dagger from six dependency providers. create wraps
 * the providers in a new factory. Each get call pulls one value from every provider and passes
 * them to newInstance, which runs the view model constructor. newInstance can also be called
 * directly to build the view model with explicit dependencies and no providers.
 */
package com.garderix.planner.screens.main.nested.connection.viewmodel;

import com.garderix.core.common.entities.UsbStateManager;
import com.garderix.core.endpoints.api.CoreApi;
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
public final class ConnectionViewModelImpl_Factory implements Factory<ConnectionViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<UsbStateManager> usbStateManagerProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  // Private, so instances come only from create. The six providers are stored as given, and none
  // is called until get runs.
  private ConnectionViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<StringProvider> stringProvider, Provider<UsbStateManager> usbStateManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.stringProvider = stringProvider;
    this.usbStateManagerProvider = usbStateManagerProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
  }

  @Override
  public ConnectionViewModelImpl get() {
    // The providers are read in constructor-argument order on every call, and newInstance always
    // uses new. Two get calls therefore return two distinct view models, even when the providers
    // hand back shared dependencies.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), stringProvider.get(), usbStateManagerProvider.get(), droneProfileManagerProvider.get());
  }

  // Returns a new factory on every call, so a caller that needs one shared factory must keep the
  // returned object itself.
  public static ConnectionViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<StringProvider> stringProvider, Provider<UsbStateManager> usbStateManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider) {
    return new ConnectionViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, coreApiProvider, stringProvider, usbStateManagerProvider, droneProfileManagerProvider);
  }

  // The arguments are passed straight through, so their order here must match the
  // ConnectionViewModelImpl constructor's parameter order.
  public static ConnectionViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, CoreApi coreApi, StringProvider stringProvider,
      UsbStateManager usbStateManager, DroneProfileManager droneProfileManager) {
    return new ConnectionViewModelImpl(eventBus, navigationManager, coreApi, stringProvider, usbStateManager, droneProfileManager);
  }
}
