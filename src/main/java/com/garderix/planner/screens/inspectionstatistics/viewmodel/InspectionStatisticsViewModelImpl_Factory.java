/*
 * Builds InspectionStatisticsViewModelImpl instances for Dagger from five providers: event bus,
 * strings, user data, navigation and inspection reports. The create method stores the providers.
 * Each get call reads one value from every provider and passes the values to newInstance, which
 * calls the constructor. Code that already holds these dependencies can call newInstance directly
 * and bypass the providers entirely.
 */
package com.garderix.planner.screens.inspectionstatistics.viewmodel;

import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InspectionStatisticsViewModelImpl_Factory implements Factory<InspectionStatisticsViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Unlike its siblings, this name lacks the Provider suffix, but the field still holds a Provider
   * of StringProvider rather than a StringProvider.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<InspectionReportRepository> inspectionReportRepositoryProvider;

  /**
   * Private, so every factory instance comes from create.
   */
  private InspectionStatisticsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<StringProvider> stringProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stringProvider = stringProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.inspectionReportRepositoryProvider = inspectionReportRepositoryProvider;
  }

  @Override
  public InspectionStatisticsViewModelImpl get() {
    // The providers are resolved on every call, so this class caches nothing. The five arguments
    // follow the constructor's parameter order, and a change to that constructor has to be
    // reflected here, in create and in newInstance.
    return newInstance(eventBusProvider.get(), stringProvider.get(), userDataManagerProvider.get(), navigationManagerProvider.get(), inspectionReportRepositoryProvider.get());
  }

  /**
   * Stores the providers without resolving any of them; no dependency is fetched until get runs.
   */
  public static InspectionStatisticsViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<StringProvider> stringProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<InspectionReportRepository> inspectionReportRepositoryProvider) {
    return new InspectionStatisticsViewModelImpl_Factory(eventBusProvider, stringProvider, userDataManagerProvider, navigationManagerProvider, inspectionReportRepositoryProvider);
  }

  /**
   * Passes its arguments to the constructor unchanged and in the same order.
   */
  public static InspectionStatisticsViewModelImpl newInstance(DhEventBus eventBus,
      StringProvider stringProvider, UserDataManager userDataManager,
      NavigationManager navigationManager,
      InspectionReportRepository inspectionReportRepository) {
    return new InspectionStatisticsViewModelImpl(eventBus, stringProvider, userDataManager, navigationManager, inspectionReportRepository);
  }
}
