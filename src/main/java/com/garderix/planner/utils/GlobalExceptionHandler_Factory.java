/*
 * Dagger Factory that builds GlobalExceptionHandler from three providers, for the network manager,
 * app setup manager and user data repository. create only stores the providers and resolves
 * nothing. Each get() call then fetches one value from every provider and passes them to
 * newInstance, which calls the handler's constructor directly.
 */
package com.garderix.planner.utils;

import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GlobalExceptionHandler_Factory implements Factory<GlobalExceptionHandler> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private GlobalExceptionHandler_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public GlobalExceptionHandler get() {
    // A new handler is built on every call; whether the dependencies are shared between handlers
    // depends only on what each provider returns.
    return newInstance(networkManagerProvider.get(), appSetupManagerProvider.get(), userDataRepositoryProvider.get());
  }

  public static GlobalExceptionHandler_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new GlobalExceptionHandler_Factory(networkManagerProvider, appSetupManagerProvider, userDataRepositoryProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build a handler without providers; the
   * argument order must match GlobalExceptionHandler's constructor.
   */
  public static GlobalExceptionHandler newInstance(NetworkManager networkManager,
      AppSetupManager appSetupManager, UserDataRepository userDataRepository) {
    return new GlobalExceptionHandler(networkManager, appSetupManager, userDataRepository);
  }
}
