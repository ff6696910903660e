/*
 * Dagger factory for NavigationManagerImpl. create() stores providers for the event bus and the
 * user progress repository. Each get() pulls one value from each provider and hands both to
 * newInstance, which calls the constructor. Nothing is cached here, so each get() returns a new
 * manager.
 */
package com.garderix.planner.services.navigation;

import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NavigationManagerImpl_Factory implements Factory<NavigationManagerImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<UserProgressRepository> userProgressRepositoryProvider;

  private NavigationManagerImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.userProgressRepositoryProvider = userProgressRepositoryProvider;
  }

  @Override
  public NavigationManagerImpl get() {
    // The event bus provider is read before the repository provider, and both are read again on
    // every call.
    return newInstance(eventBusProvider.get(), userProgressRepositoryProvider.get());
  }

  public static NavigationManagerImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<UserProgressRepository> userProgressRepositoryProvider) {
    return new NavigationManagerImpl_Factory(eventBusProvider, userProgressRepositoryProvider);
  }

  // Builds a manager straight from ready dependencies, with no providers involved, for example in
  // tests.
  public static NavigationManagerImpl newInstance(DhEventBus eventBus,
      UserProgressRepository userProgressRepository) {
    return new NavigationManagerImpl(eventBus, userProgressRepository);
  }
}
