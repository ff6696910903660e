/*
 * Builds CustomBindingsViewModelImpl objects for Dagger from six providers: event bus, navigation,
 * bindings manager, preferences, bindings repository and app setup. create stores the providers.
 * Each get call resolves all six and passes them to newInstance, which calls the view model's
 * constructor. newInstance can also be called directly with dependencies already in hand, skipping
 * the providers.
 */
package com.garderix.planner.screens.menu.bindings.viewmodel;

import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.customactions.CustomBindingsManager;
import com.garderix.planner.model.persistance.repositories.custommappings.CustomBindingsRepository;
import com.garderix.planner.model.preferences.PreferencesManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomBindingsViewModelImpl_Factory implements Factory<CustomBindingsViewModelImpl> {
  /**
   * The providers stay unresolved until get runs, so each view model receives what the providers
   * yield at that moment, not values captured when the factory was built.
   */
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CustomBindingsManager> bindingsManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<CustomBindingsRepository> customBindingsRepositoryProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  /**
   * Private, so instances come only through create; it only stores references and resolves nothing
   * yet.
   */
  private CustomBindingsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<CustomBindingsRepository> customBindingsRepositoryProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.bindingsManagerProvider = bindingsManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.customBindingsRepositoryProvider = customBindingsRepositoryProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
  }

  @Override
  public CustomBindingsViewModelImpl get() {
    // Every call builds a new view model. The providers are asked in argument order, so any
    // provider with side effects runs in this sequence.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), bindingsManagerProvider.get(), preferencesManagerProvider.get(), customBindingsRepositoryProvider.get(), appSetupManagerProvider.get());
  }

  /**
   * Null providers are not checked here; a null would fail only when get calls it.
   */
  public static CustomBindingsViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CustomBindingsManager> bindingsManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<CustomBindingsRepository> customBindingsRepositoryProvider,
      Provider<AppSetupManager> appSetupManagerProvider) {
    return new CustomBindingsViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, bindingsManagerProvider, preferencesManagerProvider, customBindingsRepositoryProvider, appSetupManagerProvider);
  }

  /**
   * Takes dependencies that are already resolved and builds a new view model on every call, with
   * no caching.
   */
  public static CustomBindingsViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, CustomBindingsManager bindingsManager,
      PreferencesManager preferencesManager, CustomBindingsRepository customBindingsRepository,
      AppSetupManager appSetupManager) {
    return new CustomBindingsViewModelImpl(eventBus, navigationManager, bindingsManager, preferencesManager, customBindingsRepository, appSetupManager);
  }
}
