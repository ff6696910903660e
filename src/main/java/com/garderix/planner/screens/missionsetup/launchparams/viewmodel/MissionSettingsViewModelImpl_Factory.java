/*
 * Builds MissionSettingsViewModelImpl instances from eleven dependency providers fixed at
 * creation. Each get call pulls a value from every provider and passes them by position to
 * newInstance, which invokes the view model constructor. Unlike the launch-safety factory, the
 * event bus comes before the saved state here, so the parameter order must follow this view
 * model's own constructor. The factory holds only the providers and caches nothing, so each get
 * yields a new view model.
 */
package com.garderix.planner.screens.missionsetup.launchparams.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.common.entities.DroneProfileTranslator;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.repositories.launchprofilesettings.LaunchSettingsProfilesRepository;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MissionSettingsViewModelImpl_Factory implements Factory<MissionSettingsViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  /**
   * Supplies the SavedStateHandle, which is second in this constructor rather than first.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  /**
   * Here the translator slot holds a DroneProfileTranslator, passed as the eighth constructor
   * argument.
   */
  private final Provider<DroneProfileTranslator> translatorProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * Feeds the launch settings profiles repository, the tenth constructor argument.
   */
  private final Provider<LaunchSettingsProfilesRepository> profilesRepositoryProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Private, so construction goes through create; the providers are kept as given and are not read
   * until get.
   */
  private MissionSettingsViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<StringProvider> stringProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<DroneProfileTranslator> translatorProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<LaunchSettingsProfilesRepository> profilesRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.stringProvider = stringProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.translatorProvider = translatorProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.profilesRepositoryProvider = profilesRepositoryProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public MissionSettingsViewModelImpl get() {
    // Reads all eleven providers on every call, in the order of newInstance's parameters; a
    // provider that throws stops construction before the view model exists.
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), stringProvider.get(), userDataManagerProvider.get(), appSetupManagerProvider.get(), translatorProvider.get(), userDataRepositoryProvider.get(), profilesRepositoryProvider.get(), networkManagerProvider.get());
  }

  /**
   * Static entry point for obtaining a factory bound to the given providers.
   */
  public static MissionSettingsViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<StringProvider> stringProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<DroneProfileTranslator> translatorProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<LaunchSettingsProfilesRepository> profilesRepositoryProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new MissionSettingsViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, coreApiProvider, stringProvider, userDataManagerProvider, appSetupManagerProvider, translatorProvider, userDataRepositoryProvider, profilesRepositoryProvider, networkManagerProvider);
  }

  /**
   * Constructs the view model directly from ready dependencies, for callers that hold them without
   * providers; get delegates here as well.
   */
  public static MissionSettingsViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager, CoreApi coreApi, StringProvider stringProvider,
      UserDataManager userDataManager, AppSetupManager appSetupManager,
      DroneProfileTranslator translator, UserDataRepository userDataRepository,
      LaunchSettingsProfilesRepository profilesRepository, NetworkManager networkManager) {
    // Arguments follow the constructor's order, with eventBus first and state second.
    return new MissionSettingsViewModelImpl(eventBus, state, navigationManager, coreApi, stringProvider, userDataManager, appSetupManager, translator, userDataRepository, profilesRepository, networkManager);
  }
}
