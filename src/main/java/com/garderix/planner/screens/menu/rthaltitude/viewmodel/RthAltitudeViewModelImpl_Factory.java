/*
 * Builds RthAltitudeViewModelImpl instances for Dagger from four providers: an event bus, a
 * navigation manager, a user data repository and a core API client. create stores the providers
 * once. Each later call to get pulls one value from every provider and hands them to newInstance,
 * which calls the view model's constructor directly.
 */
package com.garderix.planner.screens.menu.rthaltitude.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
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
public final class RthAltitudeViewModelImpl_Factory implements Factory<RthAltitudeViewModelImpl> {
  // The four providers stay unresolved until get runs, so dependencies are fetched per call rather
  // than when the factory is built.
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<CoreApi> coreApiProvider;

  // Private, so factories come only through create.
  private RthAltitudeViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider, Provider<CoreApi> coreApiProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public RthAltitudeViewModelImpl get() {
    // Each call builds a separate view model, since newInstance always uses new.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), coreApiProvider.get());
  }

  public static RthAltitudeViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider, Provider<CoreApi> coreApiProvider) {
    return new RthAltitudeViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, userDataRepositoryProvider, coreApiProvider);
  }

  // Takes already-resolved dependencies and bypasses the providers. get delegates here, so the
  // construction call lives in one place.
  public static RthAltitudeViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, UserDataRepository userDataRepository, CoreApi coreApi) {
    return new RthAltitudeViewModelImpl(eventBus, navigationManager, userDataRepository, coreApi);
  }
}
