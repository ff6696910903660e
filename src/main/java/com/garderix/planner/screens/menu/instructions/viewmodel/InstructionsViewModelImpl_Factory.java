/*
 * Builds InstructionsViewModelImpl instances for Dagger. create stores four providers. Each get
 * call asks every provider for a value and passes the results to newInstance, which calls the
 * constructor. newInstance can also be called directly with ready-made dependencies, which skips
 * the providers.
 */
package com.garderix.planner.screens.menu.instructions.viewmodel;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InstructionsViewModelImpl_Factory implements Factory<InstructionsViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * The constructor is private, so create is the only way to obtain a factory holding these
   * providers.
   */
  private InstructionsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.coreApiProvider = coreApiProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public InstructionsViewModelImpl get() {
    // The argument order must match newInstance and the view model constructor: event bus, core
    // API, navigation manager, user data repository. The providers are queried on every call, so
    // whether objects are shared between view models depends on the providers.
    return newInstance(eventBusProvider.get(), coreApiProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get());
  }

  public static InstructionsViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new InstructionsViewModelImpl_Factory(eventBusProvider, coreApiProvider, navigationManagerProvider, userDataRepositoryProvider);
  }

  /**
   * A new view model is created on each call, with no caching.
   */
  public static InstructionsViewModelImpl newInstance(DhEventBus eventBus, CoreApi coreApi,
      NavigationManager navigationManager, UserDataRepository userDataRepository) {
    return new InstructionsViewModelImpl(eventBus, coreApi, navigationManager, userDataRepository);
  }
}
