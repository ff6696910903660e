/*
 * Classifies captured media by camera, using a case-insensitive name prefix.
 */
package com.garderix.core.common.entities.mediagallery

import kotlinx.serialization.Serializable

@Serializable
enum class MediaCaptureCamera {
    DH,
    OTHER;

    companion object {
        private const val DH_CAPTURED_PHOTO_PREFIX = "DH"

        /**
         * A null name makes the `when` subject null, which falls to else, so it yields OTHER;
         * "dh_0001.jpg" yields DH.
         */
        fun fromMediaName(value: String?): MediaCaptureCamera =
            when (value?.startsWith(DH_CAPTURED_PHOTO_PREFIX, ignoreCase = true)) {
                true -> DH
                else -> OTHER
            }
    }
}
