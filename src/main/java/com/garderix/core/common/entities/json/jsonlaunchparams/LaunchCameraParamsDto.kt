/*
 * Holds camera launch settings as strings and primitives for kotlinx serialization, and converts
 * them to and from LaunchCameraParams. Each enum getter parses its string by constant name;
 * valueOf throws on an unknown name, and the caught exception turns into null, as does a missing
 * value. toLaunchCameraParams maps the DTO to the domain type and fills defaults, while the
 * secondary constructor maps the domain type back by writing each enum's name.
 */
package com.garderix.core.common.entities.json.jsonlaunchparams

import com.garderix.shared.entities.launch_new.LaunchCameraFocusMode
import com.garderix.shared.entities.launch_new.LaunchCameraLensType
import com.garderix.shared.entities.launch_new.LaunchCameraParams
import com.garderix.shared.entities.launch_new.LaunchDewarpingMode
import com.garderix.shared.entities.launch_new.LaunchPhotoFileFormat
import com.garderix.shared.entities.launch_new.LaunchWhiteBalance
import com.garderix.shared.entities.launch_new.LaunchWhiteBalanceMode
import kotlinx.serialization.Serializable

/**
 * Any value may be null to use fallback settings.
 */
@Serializable
data class LaunchCameraParamsDto(
    val focusMode: String? = null,
    val dewarpingMode: String? = null,
    val whiteBalance: LaunchWhiteBalanceDto? = null,
    val photoFileFormat: String? = null,
    val cameraLensType: List<String>? = null,
    val aeLock: Boolean? = null,
) {
    @Serializable
    data class LaunchWhiteBalanceDto(
        val whiteBalanceMode: String? = "AUTO",
        val colorTemperature: Int? = null,
    ) {
        /**
         * A missing JSON key becomes "AUTO" through the parameter default, but an explicit null
         * stays null and yields null here.
         */
        val whiteBalanceModeEnum: LaunchWhiteBalanceMode?
            get() = try {
                whiteBalanceMode?.let { LaunchWhiteBalanceMode.valueOf(it) }
            } catch (e: Exception) {
                null
            }
    }

    val focusModeEnum: LaunchCameraFocusMode?
        get() = try {
            focusMode?.let { LaunchCameraFocusMode.valueOf(it) }
        } catch (e: Exception) {
            null
        }


    val dewarpingModeEnum: LaunchDewarpingMode?
        get() = try {
            dewarpingMode?.let { LaunchDewarpingMode.valueOf(it) }
        } catch (e: Exception) {
            null
        }

    val photoFileFormatEnum: LaunchPhotoFileFormat?
        get() = try {
            photoFileFormat?.let { LaunchPhotoFileFormat.valueOf(it) }
        } catch (e: Exception) {
            null
        }

    /**
     * One unrecognized name makes the whole list null instead of dropping just that entry, so a
     * list with one valid and one unknown name gives null.
     */
    val cameraLensTypeListOfEnum: List<LaunchCameraLensType>?
        get() = try {
            cameraLensType?.map { LaunchCameraLensType.valueOf(it) }
        } catch (e: Exception) {
            null
        }



        /**
         * Unparsed focus mode and white-balance mode fall back to AUTO, and a missing aeLock falls
         * back to false. Dewarping mode, file format and lens types stay null.
         */
        fun toLaunchCameraParams() = LaunchCameraParams(
            focusMode = focusModeEnum ?: LaunchCameraFocusMode.AUTO,
            dewarpingMode = dewarpingModeEnum,
            whiteBalance = whiteBalance?.let {
                LaunchWhiteBalance(
                    whiteBalanceMode = it.whiteBalanceModeEnum ?: LaunchWhiteBalanceMode.AUTO,
                    colorTemperature = it.colorTemperature,
                )
            },
            photoFileFormat = photoFileFormatEnum,
            cameraLensType = cameraLensTypeListOfEnum,
            aeLock = aeLock ?: false,
        )


    /**
     * Writing enum names lets toLaunchCameraParams parse them back with valueOf, so the round trip
     * keeps every value.
     */
    constructor(params: LaunchCameraParams) : this(
        focusMode = params.focusMode.name,
        dewarpingMode = params.dewarpingMode?.name,
        whiteBalance = params.whiteBalance?.let {
            LaunchWhiteBalanceDto(
                whiteBalanceMode = it.whiteBalanceMode.name,
                colorTemperature = it.colorTemperature
            )
        },
        photoFileFormat = params.photoFileFormat?.name,
        cameraLensType = params.cameraLensType?.map { it.name },
        aeLock = params.aeLock
    )
}
