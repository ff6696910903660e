/*
 * Builds SettingsViewModelImpl instances for the dependency graph from nine providers, matching
 * the constructor's nine parameters one to one. create() stores the providers in a factory, get()
 * resolves each of them and forwards the values to newInstance(), and newInstance() calls the
 * constructor. Only get() touches the providers, so building the factory is cheap and every
 * dependency lookup waits until a view model is requested.
 */
package com.garderix.planner.screens.menu.settings.viewmodel;

import com.garderix.core.common.entities.SystemData;
import com.garderix.core.common.entities.globalsettings.GlobalSettings;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.preferences.PreferencesManager;
import com.garderix.planner.model.taskorder.TaskOrderManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each field keeps a provider, not a resolved dependency, so a lookup happens on every get() call.
 */
public final class SettingsViewModelImpl_Factory implements Factory<SettingsViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SystemData> systemDataProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<GlobalSettings> globalSettingsProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<TaskOrderManager> taskOrderManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Private, so construction goes through create(); the fields are set once here and stay fixed.
   */
  private SettingsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SystemData> systemDataProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<GlobalSettings> globalSettingsProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.systemDataProvider = systemDataProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.globalSettingsProvider = globalSettingsProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.taskOrderManagerProvider = taskOrderManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public SettingsViewModelImpl get() {
    // Resolves all nine providers on every call, left to right, and returns a new view model each
    // time. If one provider throws, the later ones are not asked and no view model is built. The
    // values line up by position with newInstance()'s parameters, so adding a dependency means
    // changing the fields, create(), this call and newInstance() together.
    return newInstance(eventBusProvider.get(), systemDataProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), globalSettingsProvider.get(), appSetupManagerProvider.get(), taskOrderManagerProvider.get(), coreApiProvider.get(), preferencesManagerProvider.get());
  }

  /**
   * Static entry point for the graph; it stores the nine providers and resolves none of them.
   */
  public static SettingsViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SystemData> systemDataProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<GlobalSettings> globalSettingsProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<TaskOrderManager> taskOrderManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new SettingsViewModelImpl_Factory(eventBusProvider, systemDataProvider, navigationManagerProvider, userDataRepositoryProvider, globalSettingsProvider, appSetupManagerProvider, taskOrderManagerProvider, coreApiProvider, preferencesManagerProvider);
  }

  /**
   * Can be called directly with ready values; it forwards them unchanged and in the same order to
   * the constructor, with no checks of its own.
   */
  public static SettingsViewModelImpl newInstance(DhEventBus eventBus, SystemData systemData,
      NavigationManager navigationManager, UserDataRepository userDataRepository,
      GlobalSettings globalSettings, AppSetupManager appSetupManager,
      TaskOrderManager taskOrderManager, CoreApi coreApi, PreferencesManager preferencesManager) {
    return new SettingsViewModelImpl(eventBus, systemData, navigationManager, userDataRepository, globalSettings, appSetupManager, taskOrderManager, coreApi, preferencesManager);
  }
}
