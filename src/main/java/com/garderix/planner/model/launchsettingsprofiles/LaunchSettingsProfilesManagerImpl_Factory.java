/*
 * Builds LaunchSettingsProfilesManagerImpl objects for Dagger from a network manager, a
 * launch-profiles repository and shared preferences. create stores one provider for each. Every
 * get reads all three and passes them through newInstance to the constructor.
 */
package com.garderix.planner.model.launchsettingsprofiles;

import android.content.SharedPreferences;

import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.repositories.launchprofilesettings.LaunchSettingsProfilesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LaunchSettingsProfilesManagerImpl_Factory implements Factory<LaunchSettingsProfilesManagerImpl> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<LaunchSettingsProfilesRepository> launchProfilesRepositoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  // Private so that factories come only from create. Note that the order here (network,
  // repository, preferences) differs from the preferences-first order of the inspection standards
  // factory.
  private LaunchSettingsProfilesManagerImpl_Factory(
      Provider<NetworkManager> networkManagerProvider,
      Provider<LaunchSettingsProfilesRepository> launchProfilesRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.launchProfilesRepositoryProvider = launchProfilesRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LaunchSettingsProfilesManagerImpl get() {
    // The providers are read in the order network manager, repository, preferences. Each call
    // yields a new manager, because no result is retained.
    return newInstance(networkManagerProvider.get(), launchProfilesRepositoryProvider.get(), preferencesProvider.get());
  }

  public static LaunchSettingsProfilesManagerImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<LaunchSettingsProfilesRepository> launchProfilesRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new LaunchSettingsProfilesManagerImpl_Factory(networkManagerProvider, launchProfilesRepositoryProvider, preferencesProvider);
  }

  // Takes already-resolved values in the same three-slot order that get uses, and returns a new
  // manager on each call.
  public static LaunchSettingsProfilesManagerImpl newInstance(NetworkManager networkManager,
      LaunchSettingsProfilesRepository launchProfilesRepository, SharedPreferences preferences) {
    return new LaunchSettingsProfilesManagerImpl(networkManager, launchProfilesRepository, preferences);
  }
}
