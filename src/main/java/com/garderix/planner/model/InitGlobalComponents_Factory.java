/*
 * Assembles InitGlobalComponents from four collaborators: the sound, licence, drone profile and
 * global settings managers, each taken from its own Provider. The constructor only keeps the
 * providers. Each get() resolves all four and hands them to newInstance, which calls the
 * InitGlobalComponents constructor directly. The static create and newInstance let a component
 * build either the factory or the object itself, and the factory holds no state besides the four
 * providers.
 */
package com.garderix.planner.model;

import com.garderix.planner.model.droneprofile.DroneProfileManager;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings;
import com.garderix.planner.model.sound.SoundManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitGlobalComponents_Factory implements Factory<InitGlobalComponents> {
  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<LicenceManager> licenceManagerProvider;

  private final Provider<DroneProfileManager> droneProfileManagerProvider;

  private final Provider<GlobalSettings> globalSettingsProvider;

  public InitGlobalComponents_Factory(Provider<SoundManager> soundManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<GlobalSettings> globalSettingsProvider) {
    this.soundManagerProvider = soundManagerProvider;
    this.licenceManagerProvider = licenceManagerProvider;
    this.droneProfileManagerProvider = droneProfileManagerProvider;
    this.globalSettingsProvider = globalSettingsProvider;
  }

  @Override
  public InitGlobalComponents get() {
    // The providers are resolved in constructor-argument order on every call, and each call
    // constructs a new InitGlobalComponents around whatever those providers return.
    return newInstance(soundManagerProvider.get(), licenceManagerProvider.get(), droneProfileManagerProvider.get(), globalSettingsProvider.get());
  }

  public static InitGlobalComponents_Factory create(Provider<SoundManager> soundManagerProvider,
      Provider<LicenceManager> licenceManagerProvider,
      Provider<DroneProfileManager> droneProfileManagerProvider,
      Provider<GlobalSettings> globalSettingsProvider) {
    return new InitGlobalComponents_Factory(soundManagerProvider, licenceManagerProvider, droneProfileManagerProvider, globalSettingsProvider);
  }

  public static InitGlobalComponents newInstance(SoundManager soundManager,
      LicenceManager licenceManager, DroneProfileManager droneProfileManager,
      GlobalSettings globalSettings) {
    return new InitGlobalComponents(soundManager, licenceManager, droneProfileManager, globalSettings);
  }
}
