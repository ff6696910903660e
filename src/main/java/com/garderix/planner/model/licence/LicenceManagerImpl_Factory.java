/*
 * Builds LicenceManagerImpl objects for Dagger from seven dependencies. These are the event bus,
 * the network, app-setup and user-data managers, and the user-data, drone-data and user-progress
 * repositories. create stores a provider for each. get resolves all seven in declaration order and
 * passes them to newInstance, which invokes the constructor. Nothing is resolved before get is
 * called.
 */
package com.garderix.planner.model.licence;

import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LicenceManagerImpl_Factory implements Factory<LicenceManagerImpl> {
  // The seven provider fields are all final and set only in the constructor, so a factory's wiring
  // cannot change after create returns.
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneDataRepository> droneDataRepositoryProvider;

  private final Provider<UserProgressRepository> userProgressRepositoryProvider;

  // Private, so create is the entry point. Each argument lands in the field of the same name, and
  // no argument is validated.
  private LicenceManagerImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneDataRepositoryProvider = droneDataRepositoryProvider;
    this.userProgressRepositoryProvider = userProgressRepositoryProvider;
  }

  @Override
  public LicenceManagerImpl get() {
    // Left-to-right argument evaluation means the event bus provider is read first and the
    // user-progress repository provider last. An exception from any provider aborts the build
    // before later providers run. A fresh manager is returned on every call.
    return newInstance(eventBusProvider.get(), networkManagerProvider.get(), appSetupManagerProvider.get(), userDataManagerProvider.get(), userDataRepositoryProvider.get(), droneDataRepositoryProvider.get(), userProgressRepositoryProvider.get());
  }

  // The order of these seven parameters is repeated in the constructor, get and newInstance.
  // Because no two share a type, a mismatched order is a compile error rather than a silent swap
  // of dependencies.
  public static LicenceManagerImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider) {
    return new LicenceManagerImpl_Factory(eventBusProvider, networkManagerProvider, appSetupManagerProvider, userDataManagerProvider, userDataRepositoryProvider, droneDataRepositoryProvider, userProgressRepositoryProvider);
  }

  // Lets callers build a manager from plain values without providers. The get method relies on it,
  // which keeps the constructor call in one place.
  public static LicenceManagerImpl newInstance(DhEventBus eventBus, NetworkManager networkManager,
      AppSetupManager appSetupManager, UserDataManager userDataManager,
      UserDataRepository userDataRepository, DroneDataRepository droneDataRepository,
      UserProgressRepository userProgressRepository) {
    return new LicenceManagerImpl(eventBus, networkManager, appSetupManager, userDataManager, userDataRepository, droneDataRepository, userProgressRepository);
  }
}
