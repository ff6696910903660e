/*
 * Enum of the two capture modes, photo or video.
 */
package com.garderix.core.common.entities

enum class RecordingMode {
    PHOTO,
    VIDEO
}
