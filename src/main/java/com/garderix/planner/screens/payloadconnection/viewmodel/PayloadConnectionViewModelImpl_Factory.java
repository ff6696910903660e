/*
 * Builds PayloadConnectionViewModelImpl instances for Dagger. create() stores five providers, and
 * each get() resolves every provider once and passes the results, in constructor order, to
 * newInstance(). Nothing is cached, so each call yields a new ViewModel, and whether dependencies
 * are shared depends on the scopes behind the providers. This factory takes no SavedStateHandle,
 * so its dependencies carry no per-ViewModel saved state.
 */
package com.garderix.planner.screens.payloadconnection.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayloadConnectionViewModelImpl_Factory implements Factory<PayloadConnectionViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  // Private, so create() is the only way in; the providers are stored but not called, so nothing
  // is built until get().
  private PayloadConnectionViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public PayloadConnectionViewModelImpl get() {
    // Resolves all five providers on every call, left to right; if any throws, no ViewModel is
    // created.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), droneProfileManagerProvider.get(), userDataRepositoryProvider.get());
  }

  // Returns a new factory each time without checking its arguments, so a null provider fails only
  // at the first get().
  public static PayloadConnectionViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new PayloadConnectionViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, coreApiProvider, droneProfileManagerProvider, userDataRepositoryProvider);
  }

  // Lets a caller with already-resolved dependencies construct the ViewModel directly, without
  // going through the providers; get() routes through here.
  public static PayloadConnectionViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, CoreApi coreApi,
      DroneProfileManager droneProfileManager, UserDataRepository userDataRepository) {
    return new PayloadConnectionViewModelImpl(eventBus, navigationManager, coreApi, droneProfileManager, userDataRepository);
  }
}
