/*
 * Builds ForgotPasswordViewModelImpl instances for Dagger from four providers. create stores the
 * providers once. Each get() call asks every provider for a value and hands the values to
 * newInstance, which calls the view model constructor directly. No instance is cached here, so
 * every get() returns a new view model. Whether the dependencies are shared between view models
 * depends on the providers passed to create.
 */
package com.garderix.planner.screens.weblogin.forgotpassword.viewmodel;

import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ForgotPasswordViewModelImpl_Factory implements Factory<ForgotPasswordViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * The constructor is private, so callers obtain a factory only through create.
   */
  private ForgotPasswordViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<StringProvider> stringProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.stringProvider = stringProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ForgotPasswordViewModelImpl get() {
    // The providers are read at call time, not at creation, so each view model gets whatever its
    // providers return at that moment; the order matches the constructor's parameter order.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), stringProvider.get(), networkManagerProvider.get());
  }

  public static ForgotPasswordViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<StringProvider> stringProvider, Provider<NetworkManager> networkManagerProvider) {
    return new ForgotPasswordViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, stringProvider, networkManagerProvider);
  }

  /**
   * This builds a view model without providers, for a caller that already holds all four
   * dependencies.
   */
  public static ForgotPasswordViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, StringProvider stringProvider,
      NetworkManager networkManager) {
    return new ForgotPasswordViewModelImpl(eventBus, navigationManager, stringProvider, networkManager);
  }
}
