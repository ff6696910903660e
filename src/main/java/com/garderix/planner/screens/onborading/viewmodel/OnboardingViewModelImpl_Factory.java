/*
 * Builds OnboardingViewModelImpl instances for Dagger. create() stores twelve providers, and each
 * get() call asks every provider for one value and passes all twelve, in constructor order, to
 * newInstance(). Nothing is cached here, so each get() returns a new ViewModel. Whether its
 * dependencies are shared with other objects or built fresh depends on the scope of each provider
 * passed in. The SavedStateHandle provider ties the factory to Hilt's ViewModelComponent, where
 * BindsModule installs this ViewModel.
 */
package com.garderix.planner.screens.onborading.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.permissions.AndroidPermissionManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository;
import com.garderix.planner.model.sync.SyncManager;
import com.garderix.planner.model.systeminfo.SystemInfoProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingViewModelImpl_Factory implements Factory<OnboardingViewModelImpl> {
  // Each provider is stored unresolved and read only inside get(), so no dependency is built when
  // the factory is created, only when a ViewModel is requested.
  private final Provider<DhEventBus> eventBusProvider;

  // In Hilt, a SavedStateHandle binding exists only in ViewModelComponent, so this factory can be
  // wired only there.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<SystemInfoProvider> systemInfoProvider;

  private final Provider<AndroidPermissionManager> permissionManagerProvider;

  private final Provider<UserProgressRepository> userProgressRepositoryProvider;

  // Private, so create() is the only way to build the factory; it stores the providers without
  // calling or checking any of them.
  private OnboardingViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<SyncManager> syncManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SystemInfoProvider> systemInfoProvider,
      Provider<AndroidPermissionManager> permissionManagerProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.systemInfoProvider = systemInfoProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.userProgressRepositoryProvider = userProgressRepositoryProvider;
  }

  @Override
  public OnboardingViewModelImpl get() {
    // Java evaluates the twelve provider get() calls left to right before newInstance runs, so if
    // one throws, construction stops and no ViewModel is created; a null provider also fails here
    // rather than in create().
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), syncManagerProvider.get(), networkManagerProvider.get(), userDataManagerProvider.get(), appSetupManagerProvider.get(), userDataRepositoryProvider.get(), systemInfoProvider.get(), permissionManagerProvider.get(), userProgressRepositoryProvider.get());
  }

  // Returns a new factory on every call and does no null checks, so a bad provider shows up only
  // at the first get().
  public static OnboardingViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<SyncManager> syncManagerProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SystemInfoProvider> systemInfoProvider,
      Provider<AndroidPermissionManager> permissionManagerProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider) {
    return new OnboardingViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, coreApiProvider, syncManagerProvider, networkManagerProvider, userDataManagerProvider, appSetupManagerProvider, userDataRepositoryProvider, systemInfoProvider, permissionManagerProvider, userProgressRepositoryProvider);
  }

  // Static, so a caller that already holds resolved dependencies can build the ViewModel directly
  // without wrapping each one in a Provider; get() routes through here.
  public static OnboardingViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager, CoreApi coreApi, SyncManager syncManager,
      NetworkManager networkManager, UserDataManager userDataManager,
      AppSetupManager appSetupManager, UserDataRepository userDataRepository,
      SystemInfoProvider systemInfoProvider, AndroidPermissionManager permissionManager,
      UserProgressRepository userProgressRepository) {
    return new OnboardingViewModelImpl(eventBus, state, navigationManager, coreApi, syncManager, networkManager, userDataManager, appSetupManager, userDataRepository, systemInfoProvider, permissionManager, userProgressRepository);
  }
}
