/*
 * Builds ImportDataManagerImpl objects for Dagger. It keeps one provider for each constructor
 * dependency and asks a provider for a value only when an instance is requested. create wraps the
 * four providers. get pulls a value from each provider in constructor order and passes them to
 * newInstance, which calls the constructor directly.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu.managers.importdata;

import android.content.Context;

import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.utils.utilskml.KmlImportUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImportDataManagerImpl_Factory implements Factory<ImportDataManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<KmlImportUtils> kmlImportUtilsProvider;

  /**
   * The constructor is private, so factories are made only through create. The providers are
   * stored exactly as given, with no null checks.
   */
  private ImportDataManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider, Provider<StateManager> stateManagerProvider,
      Provider<KmlImportUtils> kmlImportUtilsProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.kmlImportUtilsProvider = kmlImportUtilsProvider;
  }

  @Override
  public ImportDataManagerImpl get() {
    // Every call asks all four providers again. Whether the context, event bus, state manager and
    // KML utilities are shared between managers therefore depends on how each provider is scoped,
    // not on this factory.
    return newInstance(contextProvider.get(), eventBusProvider.get(), stateManagerProvider.get(), kmlImportUtilsProvider.get());
  }

  public static ImportDataManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider, Provider<StateManager> stateManagerProvider,
      Provider<KmlImportUtils> kmlImportUtilsProvider) {
    return new ImportDataManagerImpl_Factory(contextProvider, eventBusProvider, stateManagerProvider, kmlImportUtilsProvider);
  }

  /**
   * Lets code that already holds the dependencies build the manager without providers. The
   * argument order must match the ImportDataManagerImpl constructor.
   */
  public static ImportDataManagerImpl newInstance(Context context, DhEventBus eventBus,
      StateManager stateManager, KmlImportUtils kmlImportUtils) {
    return new ImportDataManagerImpl(context, eventBus, stateManager, kmlImportUtils);
  }
}
