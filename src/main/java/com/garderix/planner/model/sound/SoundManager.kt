/*
 * Declares alert and camera feedback sound playback, a runtime shutter-sound switch and a duration
 * query.
 */
package com.garderix.planner.model.sound

import com.garderix.core.common.entities.sounds.Sound

interface SoundManager {
    fun pauseShutterSoundProducing()
    fun resumeShutterSoundProducing()
    fun playDangerSound()
    fun playWarningSound()
    fun playSound(sound: Sound)
    fun getSoundDuration(sound: Sound): Int?
}
