/*
 * Builds ImportDataViewModelImpl instances for Dagger from six injected providers. create() wraps
 * the providers in a factory. Each get() resolves every provider and passes the values to
 * newInstance, which calls the view model constructor. Keeping providers instead of resolved
 * objects postpones resolving the logger, event bus, navigation, translator, state and KML import
 * dependencies until a view model is requested.
 */
package com.garderix.planner.screens.menu.importdata.viewmodel;

import com.garderix.core.common.entities.DroneProfileTranslator;
import com.garderix.core.common.entities.Logger;
import com.garderix.planner.model.state.RStateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;
import com.garderix.planner.utils.utilskml.KmlImportUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportDataViewModelImpl_Factory implements Factory<ImportDataViewModelImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DroneProfileTranslator> droneProfileTranslatorProvider;

  private final Provider<RStateManager> stateManagerProvider;

  private final Provider<KmlImportUtils> kmlImportUtilsProvider;

  /**
   * Only stores the providers, so no dependency is created when the factory itself is built.
   */
  public ImportDataViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider,
      Provider<RStateManager> stateManagerProvider,
      Provider<KmlImportUtils> kmlImportUtilsProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.droneProfileTranslatorProvider = droneProfileTranslatorProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.kmlImportUtilsProvider = kmlImportUtilsProvider;
  }

  /**
   * Calls each of the six providers once per request, in field order. An exception from any
   * provider stops construction before the view model is created.
   */
  @Override
  public ImportDataViewModelImpl get() {
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), droneProfileTranslatorProvider.get(), stateManagerProvider.get(), kmlImportUtilsProvider.get());
  }

  /**
   * Returns a new factory on each call; nothing is cached here.
   */
  public static ImportDataViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<DroneProfileTranslator> droneProfileTranslatorProvider,
      Provider<RStateManager> stateManagerProvider,
      Provider<KmlImportUtils> kmlImportUtilsProvider) {
    return new ImportDataViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, droneProfileTranslatorProvider, stateManagerProvider, kmlImportUtilsProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved. The parameters are passed
   * positionally, so their order must match the ImportDataViewModelImpl constructor.
   */
  public static ImportDataViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, DroneProfileTranslator droneProfileTranslator,
      RStateManager stateManager, KmlImportUtils kmlImportUtils) {
    return new ImportDataViewModelImpl(logger, eventBus, navigationManager, droneProfileTranslator, stateManager, kmlImportUtils);
  }
}
