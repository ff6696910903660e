package com.garderix.djiv5.entities

import dji.sdk.keyvalue.value.common.ComponentIndexType

/**
 * Sealed, so a when over its subclasses can be exhaustive without else.
 */
sealed class CameraItem {
    /**
     * Name shown for the camera.
     */
    abstract val displayName: String

    /**
     * True if the camera is the active one.
     */
    abstract val isActive: Boolean

    /**
     * Index of the camera component.
     */
    abstract val cameraIndex: ComponentIndexType
}
