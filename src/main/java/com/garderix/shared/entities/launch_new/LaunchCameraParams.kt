package com.garderix.shared.entities.launch_new

import kotlinx.serialization.Serializable

/**
 * A null or empty lens list counts as one lens, and a null file format counts as one photo, so the
 * result is never below 1. For example, 2 lenses with a format whose photoCount is 3 give 6.
 */
@Serializable
/**
 * Holds parameters used to define launch action plan properties to be stored
 * @param focusMode - focus mode
 * @param dewarpingMode - dewarping mode
 * @param whiteBalance - white balance of photos
 * @param photoFileFormat - definition of capture mode
 * @param cameraLensType - camera lenses capturing on each trigger
 * @param aeLock - use AE lock
 */
data class LaunchCameraParams(
    val focusMode: LaunchCameraFocusMode,
    val dewarpingMode: LaunchDewarpingMode?,
    val whiteBalance: LaunchWhiteBalance?,
    val photoFileFormat: LaunchPhotoFileFormat?,
    val cameraLensType: List<LaunchCameraLensType>?,
    val aeLock: Boolean,
) : java.io.Serializable {
    /**
     * Count the number of photos taken per trigger
     *
     * @return lens count (at least 1) multiplied by photos per file format (at least 1)
     */
    fun countPhotosPerTrigger(): Int =
        (cameraLensType?.takeIf { it.isNotEmpty() }?.size
            ?: 1) * (photoFileFormat?.photoCount ?: 1)
}
