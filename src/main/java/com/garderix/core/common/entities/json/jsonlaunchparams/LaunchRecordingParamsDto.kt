/*
 * Converts recording settings between the domain LaunchRecordingParams and a serializable DTO
 * whose fields are nullable and whose enums are stored as strings. The constructor turns domain
 * values into DTO fields, and toLaunchRecordingParams turns them back, parsing the names through
 * the enum getters and filling in defaults.
 */
package com.garderix.core.common.entities.json.jsonlaunchparams

import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType

import kotlinx.serialization.Serializable

/**
 * DTO для LaunchRecordingParams (данные фотографирования).
 */
@Serializable
data class LaunchRecordingParamsDto(
    val recordingType: String? = null, // имя константы LaunchRecordingType
    val photoMode: String? = null, // имя константы LaunchRecordingPhotoMode
    val intervalSeconds: Double? = null,
    val autoResumeAfterPhotoTaken: Boolean? = null,
    val folderName: String? = null,
    val skipClosePoints: Boolean? = null,
    val setFocusByApp: Boolean? = null,
    val addImageSuffixes: Boolean = true,
) {
    /**
     * The Float interval is widened to Double here, and toFloat later restores the same value.
     */
    constructor(params: LaunchRecordingParams) : this(
        recordingType = params.recordingType.name,
        photoMode = params.photoMode.name,
        intervalSeconds = params.intervalSeconds.toDouble(),
        autoResumeAfterPhotoTaken = params.autoResumeAfterPhotoTaken,
        folderName = params.folderName,
        skipClosePoints = params.skipClosePoints,
        setFocusByApp = params.setFocusByApp,
        addImageSuffixes = params.addImageSuffixes
    )

    fun toLaunchRecordingParams(): LaunchRecordingParams {
        // A missing or unrecognised name falls back to PHOTO here and to PRECISE_STOPPING on the
        // next line.
        val recordingTypeParsed = recordingTypeEnum ?: LaunchRecordingType.PHOTO
        val photoModeParsed = photoModeEnum ?: LaunchRecordingPhotoMode.PRECISE_STOPPING
        
        // A missing interval becomes 0f and a missing auto-resume flag becomes false, while
        // folderName, skipClosePoints and setFocusByApp stay nullable.
        return LaunchRecordingParams(
            recordingType = recordingTypeParsed,
            photoMode = photoModeParsed,
            intervalSeconds = intervalSeconds?.toFloat() ?: 0f,
            autoResumeAfterPhotoTaken = autoResumeAfterPhotoTaken ?: false,
            folderName = folderName,
            skipClosePoints = skipClosePoints,
            setFocusByApp = setFocusByApp,
            addImageSuffixes = addImageSuffixes
        )
    }

    /**
     * Re-parsed on every read; valueOf is case-sensitive, so "photo" throws
     * IllegalArgumentException, which is caught and yields null.
     */
    val recordingTypeEnum: LaunchRecordingType?
        get() = try {
            recordingType?.let { LaunchRecordingType.valueOf(it) }
        } catch (e: Exception) {
            null
        }

    /**
     * Parses the same way as recordingTypeEnum, with null for absent or unknown names.
     */
    val photoModeEnum: LaunchRecordingPhotoMode?
        get() = try {
            photoMode?.let { LaunchRecordingPhotoMode.valueOf(it) }
        } catch (e: Exception) {
            null
        }
}
