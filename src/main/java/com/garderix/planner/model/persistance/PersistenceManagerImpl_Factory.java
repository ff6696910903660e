/*
 * Builds a PersistenceManagerImpl from eight storage collaborators: repositories for flights,
 * sites, mission progress, drone data, state, user data and user progress, plus a GlobalSettings
 * object. The constructor and create only store the providers. Nothing is resolved until get(),
 * which pulls each dependency and forwards them to newInstance. Every parameter has a distinct
 * type, so passing arguments in the wrong order in get() or newInstance fails to compile rather
 * than wiring the wrong repository.
 */
package com.garderix.planner.model.persistance;

import com.garderix.core.common.entities.globalsettings.GlobalSettings;
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository;
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository;
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository;
import com.garderix.planner.model.persistance.repositories.site.SiteRepository;
import com.garderix.planner.model.persistance.repositories.state.StateRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistenceManagerImpl_Factory implements Factory<PersistenceManagerImpl> {
  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<SiteRepository> siteRepositoryProvider;

  private final Provider<MissionProgressRepository> missionProgressRepositoryProvider;

  private final Provider<DroneDataRepository> droneDataRepositoryProvider;

  private final Provider<StateRepository> stateRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UserProgressRepository> userProgressRepositoryProvider;

  /**
   * This field uses the core library's GlobalSettings type, not the repositories.globalsettings
   * type that InitGlobalComponents_Factory uses, although its name refers to a repository.
   */
  private final Provider<GlobalSettings> globalSettingsRepositoryProvider;

  /**
   * Only stores references and calls no provider, so building the factory never triggers
   * repository creation.
   */
  public PersistenceManagerImpl_Factory(Provider<FlightRepository> flightRepositoryProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<MissionProgressRepository> missionProgressRepositoryProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<StateRepository> stateRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider,
      Provider<GlobalSettings> globalSettingsRepositoryProvider) {
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.siteRepositoryProvider = siteRepositoryProvider;
    this.missionProgressRepositoryProvider = missionProgressRepositoryProvider;
    this.droneDataRepositoryProvider = droneDataRepositoryProvider;
    this.stateRepositoryProvider = stateRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.userProgressRepositoryProvider = userProgressRepositoryProvider;
    this.globalSettingsRepositoryProvider = globalSettingsRepositoryProvider;
  }

  @Override
  public PersistenceManagerImpl get() {
    // Resolves all eight providers in constructor order on each call, and if any provider throws,
    // get() throws and no PersistenceManagerImpl is built.
    return newInstance(flightRepositoryProvider.get(), siteRepositoryProvider.get(), missionProgressRepositoryProvider.get(), droneDataRepositoryProvider.get(), stateRepositoryProvider.get(), userDataRepositoryProvider.get(), userProgressRepositoryProvider.get(), globalSettingsRepositoryProvider.get());
  }

  /**
   * A static entry point equal to calling the constructor, so a component can obtain the factory
   * without using new.
   */
  public static PersistenceManagerImpl_Factory create(
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<SiteRepository> siteRepositoryProvider,
      Provider<MissionProgressRepository> missionProgressRepositoryProvider,
      Provider<DroneDataRepository> droneDataRepositoryProvider,
      Provider<StateRepository> stateRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider,
      Provider<GlobalSettings> globalSettingsRepositoryProvider) {
    return new PersistenceManagerImpl_Factory(flightRepositoryProvider, siteRepositoryProvider, missionProgressRepositoryProvider, droneDataRepositoryProvider, stateRepositoryProvider, userDataRepositoryProvider, userProgressRepositoryProvider, globalSettingsRepositoryProvider);
  }

  /**
   * Constructs the manager from repositories that are already resolved and bypasses the providers
   * entirely. Unlike the module-backed factories, it applies no null check to the result, because
   * a constructor call cannot return null.
   */
  public static PersistenceManagerImpl newInstance(FlightRepository flightRepository,
      SiteRepository siteRepository, MissionProgressRepository missionProgressRepository,
      DroneDataRepository droneDataRepository, StateRepository stateRepository,
      UserDataRepository userDataRepository, UserProgressRepository userProgressRepository,
      GlobalSettings globalSettingsRepository) {
    return new PersistenceManagerImpl(flightRepository, siteRepository, missionProgressRepository, droneDataRepository, stateRepository, userDataRepository, userProgressRepository, globalSettingsRepository);
  }
}
