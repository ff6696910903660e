/*
 * Fills CalibrationFragment's soundManager field. create wraps a SoundManager provider, and
 * injectMembers fetches a value from it and hands it to the static injectSoundManager, which
 * writes the field.
 */
package com.garderix.planner.screens.calibration;

import com.garderix.planner.model.sound.SoundManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CalibrationFragment_MembersInjector implements MembersInjector<CalibrationFragment> {
  private final Provider<SoundManager> soundManagerProvider;

  private CalibrationFragment_MembersInjector(Provider<SoundManager> soundManagerProvider) {
    this.soundManagerProvider = soundManagerProvider;
  }

  @Override
  public void injectMembers(CalibrationFragment instance) {
    injectSoundManager(instance, soundManagerProvider.get());
  }

  public static MembersInjector<CalibrationFragment> create(
      Provider<SoundManager> soundManagerProvider) {
    return new CalibrationFragment_MembersInjector(soundManagerProvider);
  }

  /**
   * Writes the field directly, so soundManager cannot be private. This runs after construction, so
   * the fragment cannot use soundManager in its constructor.
   */
  public static void injectSoundManager(CalibrationFragment instance, SoundManager soundManager) {
    instance.soundManager = soundManager;
  }
}
