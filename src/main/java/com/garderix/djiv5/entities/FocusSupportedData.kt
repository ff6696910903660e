package com.garderix.djiv5.entities

/**
 * Focus capabilities; minZoomLevel stays null unless a value is given.
 */
data class FocusSupportedData(
    /**
     * Indicates whether auto-focus is supported.
     */
    val autoFocusSupported: Boolean,

    /**
     * Indicates whether manual focus is supported.
     */
    val manualFocusSupported: Boolean,

    /**
     * Minimum zoom level for the camera.
     */
    val minZoomLevel: Double? = null,
)
