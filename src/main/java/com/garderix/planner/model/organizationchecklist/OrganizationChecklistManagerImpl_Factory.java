/*
 * Builds OrganizationChecklistManagerImpl objects from six dependencies: a Context, the core API,
 * the event bus, the navigation manager and repositories for user data and user progress. create
 * stores one provider per dependency, get resolves all six on each call and passes them to
 * newInstance, and newInstance is the only place the constructor is called. The factory keeps no
 * built manager, so repeated get calls return distinct objects.
 */
package com.garderix.planner.model.organizationchecklist;

import android.content.Context;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Silences nullness-checker reports for fields set only in the constructor and for arguments
 * passed on without null checks; it changes no runtime behaviour.
 */
@SuppressWarnings({
    "nullness:initialization.field.uninitialized",
    "nullness:argument"
})
public final class OrganizationChecklistManagerImpl_Factory implements Factory<OrganizationChecklistManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UserProgressRepository> userProgressRepositoryProvider;

  // Private, so instances come only from create; the parameter order here, in create and in
  // newInstance follows the constructor's, and each field is assigned exactly once.
  private OrganizationChecklistManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<CoreApi> coreApiProvider, Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.userProgressRepositoryProvider = userProgressRepositoryProvider;
  }

  @Override
  public OrganizationChecklistManagerImpl get() {
    // All six providers are queried eagerly and in argument order, so an exception from an earlier
    // provider means later ones are never asked.
    return newInstance(contextProvider.get(), coreApiProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), userDataRepositoryProvider.get(), userProgressRepositoryProvider.get());
  }

  public static OrganizationChecklistManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoreApi> coreApiProvider, Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider) {
    return new OrganizationChecklistManagerImpl_Factory(contextProvider, coreApiProvider, eventBusProvider, navigationManagerProvider, userDataRepositoryProvider, userProgressRepositoryProvider);
  }

  // Lets code that already holds the six dependencies build a manager without providers; it passes
  // them through unchanged and performs no null checks of its own.
  public static OrganizationChecklistManagerImpl newInstance(Context context, CoreApi coreApi,
      DhEventBus eventBus, NavigationManager navigationManager,
      UserDataRepository userDataRepository, UserProgressRepository userProgressRepository) {
    return new OrganizationChecklistManagerImpl(context, coreApi, eventBus, navigationManager, userDataRepository, userProgressRepository);
  }
}
