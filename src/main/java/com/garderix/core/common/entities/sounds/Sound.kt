/*
 * Pairs an alert sound resource id with the kind of sound it is.
 */
package com.garderix.core.common.entities.sounds

data class Sound(val alertSoundId: Int, val type: SoundType)
