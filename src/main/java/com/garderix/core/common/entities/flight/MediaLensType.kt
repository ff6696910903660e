/*
 * Names the lens or band kind that each MediaRecord is tagged with.
 */
package com.garderix.core.common.entities.flight

enum class MediaLensType {
    INFRARED,
    ZOOM,
    WIDE,
    SUPER_RESOLUTION,
    SCREEN,
    VISIBLE,
    NDVI,
    RGB,
    G,
    R,
    RE,
    NIR,
    UNDEFINED,
    PLACEHOLDER;
}
