/*
 * Builds LicenceViewModelImpl instances from four held Providers. create is the only way to obtain
 * the factory. Each get() asks every provider for a value and passes them to newInstance, which
 * calls the view model constructor.
 */
package com.garderix.planner.screens.licence.viewmodel;

import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LicenceViewModelImpl_Factory implements Factory<LicenceViewModelImpl> {
  // Providers are queried only inside get(), so dependencies are resolved for each new view model.
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private LicenceViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  // Arguments are evaluated left to right, so the providers are queried in the order event bus,
  // navigation, licence, network.
  @Override
  public LicenceViewModelImpl get() {
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), licenceManagerProvider.get(), networkManagerProvider.get());
  }

  // The parameter order must match the private constructor; all parameters are Providers, so
  // swapped same-typed arguments would still compile.
  public static LicenceViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new LicenceViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, licenceManagerProvider, networkManagerProvider);
  }

  // Builds the view model from ready instances, skipping the providers entirely.
  public static LicenceViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, LicenceManager licenceManager,
      NetworkManager networkManager) {
    return new LicenceViewModelImpl(eventBus, navigationManager, licenceManager, networkManager);
  }
}
