/*
 * Builds InspectionStandardsManagerImpl objects for Dagger from shared preferences, the network
 * and user-data managers, and the standards and user-data repositories. create stores five
 * providers. Each get reads them and forwards the values through newInstance to the constructor,
 * so a fresh manager results every time.
 */
package com.garderix.planner.model.inspectionstandard;

import android.content.SharedPreferences;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.repositories.inspectionstandards.InspectionStandardsRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InspectionStandardsManagerImpl_Factory implements Factory<InspectionStandardsManagerImpl> {
  // Read anew on each get, so a provider that returns different SharedPreferences objects over
  // time gives each new manager the one current at its build.
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<InspectionStandardsRepository> inspectionStandardsRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  // Reachable only through create. The providers are kept exactly as passed.
  private InspectionStandardsManagerImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<InspectionStandardsRepository> inspectionStandardsRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.inspectionStandardsRepositoryProvider = inspectionStandardsRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public InspectionStandardsManagerImpl get() {
    // The arguments are evaluated left to right, so the preferences provider is read first and the
    // user-data repository provider last. If one throws, the providers after it are never read and
    // no manager is built.
    return newInstance(preferencesProvider.get(), networkManagerProvider.get(), userDataManagerProvider.get(), inspectionStandardsRepositoryProvider.get(), userDataRepositoryProvider.get());
  }

  // The argument order here mirrors the constructor and newInstance. Each parameter has a distinct
  // generic type, so passing providers in another order fails to compile rather than miswiring.
  public static InspectionStandardsManagerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<InspectionStandardsRepository> inspectionStandardsRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new InspectionStandardsManagerImpl_Factory(preferencesProvider, networkManagerProvider, userDataManagerProvider, inspectionStandardsRepositoryProvider, userDataRepositoryProvider);
  }

  // This is the only call site of the constructor in this class. It is public so that code holding
  // the plain dependencies can build a manager directly.
  public static InspectionStandardsManagerImpl newInstance(SharedPreferences preferences,
      NetworkManager networkManager, UserDataManager userDataManager,
      InspectionStandardsRepository inspectionStandardsRepository,
      UserDataRepository userDataRepository) {
    return new InspectionStandardsManagerImpl(preferences, networkManager, userDataManager, inspectionStandardsRepository, userDataRepository);
  }
}
