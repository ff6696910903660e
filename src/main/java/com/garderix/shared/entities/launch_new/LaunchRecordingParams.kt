/*
 * Bundles a launch's recording settings, serializable both by kotlinx.serialization and by Java
 * serialization.
 */
package com.garderix.shared.entities.launch_new

import kotlinx.serialization.Serializable

@Serializable
data class LaunchRecordingParams(
    val recordingType: LaunchRecordingType,
    val photoMode: LaunchRecordingPhotoMode,
    val intervalSeconds: Float,
    val autoResumeAfterPhotoTaken: Boolean,
    val folderName: String? = null,
    val skipClosePoints: Boolean? = null,
    val setFocusByApp: Boolean? = null,
    val addImageSuffixes: Boolean = true,
) : java.io.Serializable
