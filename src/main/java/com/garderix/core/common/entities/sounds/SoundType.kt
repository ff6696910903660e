/*
 * Kinds of alert sound with a priority each: warnings carry 1, shutter and video 0.
 */
package com.garderix.core.common.entities.sounds

enum class SoundType(val priority: Int) {
    SHUTTER(0), VIDEO(0), WARNING(1);
}
