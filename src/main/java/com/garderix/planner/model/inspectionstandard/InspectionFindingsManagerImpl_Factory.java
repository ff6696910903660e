/*
 * Builds InspectionFindingsManagerImpl objects for Dagger from six dependencies: the event bus,
 * the state and user-data managers, the findings and user-data repositories, and the standards
 * manager. create captures one provider per dependency. get reads all six providers and hands the
 * values to newInstance, which calls the constructor with them in the same order. No dependency is
 * fetched until get runs.
 */
package com.garderix.planner.model.inspectionstandard;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.persistance.repositories.inspectionfindings.InspectionFindingsRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InspectionFindingsManagerImpl_Factory implements Factory<InspectionFindingsManagerImpl> {
  // Each provider field is read only inside get, so the dependency behind it is resolved at build
  // time rather than when the factory is created.
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<InspectionFindingsRepository> inspectionFindingsRepositoryProvider;

  private final Provider<InspectionStandardsManager> inspectionStandardsManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  // Private, so create is the only way to obtain a factory from outside this class. The providers
  // are stored without checks.
  private InspectionFindingsManagerImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<InspectionFindingsRepository> inspectionFindingsRepositoryProvider,
      Provider<InspectionStandardsManager> inspectionStandardsManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.inspectionFindingsRepositoryProvider = inspectionFindingsRepositoryProvider;
    this.inspectionStandardsManagerProvider = inspectionStandardsManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public InspectionFindingsManagerImpl get() {
    // Java evaluates arguments left to right, so the providers are read in field order, from the
    // event bus through to the user-data repository. A provider that throws stops the build before
    // any later provider is touched. Every call builds a new manager.
    return newInstance(eventBusProvider.get(), stateManagerProvider.get(), userDataManagerProvider.get(), inspectionFindingsRepositoryProvider.get(), inspectionStandardsManagerProvider.get(), userDataRepositoryProvider.get());
  }

  // The parameter order must match the private constructor and newInstance exactly. Most
  // neighbouring parameters share no type, so a swap of two would not compile, but the order still
  // fixes which provider feeds which constructor slot.
  public static InspectionFindingsManagerImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<StateManager> stateManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<InspectionFindingsRepository> inspectionFindingsRepositoryProvider,
      Provider<InspectionStandardsManager> inspectionStandardsManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new InspectionFindingsManagerImpl_Factory(eventBusProvider, stateManagerProvider, userDataManagerProvider, inspectionFindingsRepositoryProvider, inspectionStandardsManagerProvider, userDataRepositoryProvider);
  }

  // Lets callers that already hold the six dependencies build a manager without providers. get
  // routes through here, so this is the single place the constructor is invoked.
  public static InspectionFindingsManagerImpl newInstance(DhEventBus eventBus,
      StateManager stateManager, UserDataManager userDataManager,
      InspectionFindingsRepository inspectionFindingsRepository,
      InspectionStandardsManager inspectionStandardsManager,
      UserDataRepository userDataRepository) {
    return new InspectionFindingsManagerImpl(eventBus, stateManager, userDataManager, inspectionFindingsRepository, inspectionStandardsManager, userDataRepository);
  }
}
