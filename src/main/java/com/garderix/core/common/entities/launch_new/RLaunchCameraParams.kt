/*
 * Serializable camera launch settings pairing a focus mode with the aeLock flag.
 */
package com.garderix.core.common.entities.launch_new

import kotlinx.serialization.Serializable

@Serializable
data class RLaunchCameraParams (
    val focusMode: RLaunchCameraFocusMode,
    val aeLock: Boolean
)
