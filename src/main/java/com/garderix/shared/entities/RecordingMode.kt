/*
 * Defines six recording modes as a plain enum with no data.
 */
package com.garderix.shared.entities

enum class RecordingMode {
    PHOTO,
    VIDEO,
    PANORAMA,
    SUPER_RESOLUTION,
    INTERVAL,
    IMAGE_SURVEY
}
