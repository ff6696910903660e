/*
 * Builds AppTypeViewModelImpl instances for Dagger: create stores one Provider per constructor
 * dependency, and each get call pulls a value from every provider in constructor order and passes
 * them to newInstance. newInstance is the one place that calls the view model constructor. A
 * change to that constructor's parameters must therefore be mirrored in the fields, create, get
 * and newInstance together.
 */
package com.garderix.planner.screens.apptype.viewmodel;

import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppTypeViewModelImpl_Factory implements Factory<AppTypeViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private AppTypeViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public AppTypeViewModelImpl get() {
    // Every call asks each provider again and constructs a new view model. Whether the
    // dependencies are shared between calls depends on their own bindings, not on this factory.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), missionManagerProvider.get(), appSetupManagerProvider.get(), userDataRepositoryProvider.get());
  }

  /**
   * This is the only way to obtain the factory, since the constructor is private; the providers
   * are stored as given and are not called until get.
   */
  public static AppTypeViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<MissionManager> missionManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new AppTypeViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, missionManagerProvider, appSetupManagerProvider, userDataRepositoryProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without going through
   * providers.
   */
  public static AppTypeViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, MissionManager missionManager,
      AppSetupManager appSetupManager, UserDataRepository userDataRepository) {
    return new AppTypeViewModelImpl(eventBus, navigationManager, missionManager, appSetupManager, userDataRepository);
  }
}
