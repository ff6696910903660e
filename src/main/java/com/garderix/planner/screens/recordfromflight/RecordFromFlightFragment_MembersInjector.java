/*
 * Fills a fragment's soundManager field: create wraps a provider, and each injectMembers call
 * takes one SoundManager from it and passes it to injectSoundManager, so injection must come
 * before the fragment first reads that field.
 */
package com.garderix.planner.screens.recordfromflight;

import com.garderix.planner.model.sound.SoundManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RecordFromFlightFragment_MembersInjector implements MembersInjector<RecordFromFlightFragment> {
  private final Provider<SoundManager> soundManagerProvider;

  private RecordFromFlightFragment_MembersInjector(Provider<SoundManager> soundManagerProvider) {
    this.soundManagerProvider = soundManagerProvider;
  }

  @Override
  public void injectMembers(RecordFromFlightFragment instance) {
    injectSoundManager(instance, soundManagerProvider.get());
  }

  public static MembersInjector<RecordFromFlightFragment> create(
      Provider<SoundManager> soundManagerProvider) {
    return new RecordFromFlightFragment_MembersInjector(soundManagerProvider);
  }

  public static void injectSoundManager(RecordFromFlightFragment instance,
      SoundManager soundManager) {
    // This writes the field directly, so soundManager must not be private in the fragment.
    instance.soundManager = soundManager;
  }
}
