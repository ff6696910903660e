/*
 * Holds a camera's hardware profile as a serializable value object and derives a few settings from
 * it, with hard-coded camera ids overriding stored fields for the image-taken callback flag and
 * the JPG trigger interval.
 */
package com.garderix.core.common.entities.hardware.profile

import com.garderix.core.common.entities.payloadfeatures.PayloadFeatures
import java.io.Serializable

data class ProfileCamera(
    val id: String,
    val name: String,
    val global: Boolean,
    val androidId: String?,
    /** iOS ID */
    val iosId: String?,

    val horizontalSensorSize: Double,
    val verticalSensorSize: Double,
    val horizontalResolution: Int,
    val verticalResolution: Int,
    val supportsManualFocus: Boolean,
    val supportsAFCFocusMode: Boolean,
    val supportsHDR: Boolean,
    val dualCamera: Boolean,
    val isoThermLowerCelsiusValue: Int,
    val isoThermUpperCelsiusValue: Int,
    val aspectRatio: Float,
    val gimbalMaxTiltRateDegrees: Double,
    val supportsCustomLens: Boolean,
    val supportsExifMetadataWriting: Boolean,
    val payloadFpv: Boolean,
    val doesNotCallImageTakenCallback: Boolean,
    val supportsFocusSettingInMeters: Boolean,
    val supportedLensesId: List<String>?,
    val minIntervalSecsJPG: Double?,
    val minIntervalSecsRAW: Double?,
    val payloadFeatures: PayloadFeatures?
) : Serializable {
    /**
     * Case-sensitive substring match on the display name, not on id.
     */
    fun isPhaseOneCamera(): Boolean = name.contains("PhaseOne")
    fun cameraDoesNotCallImageTakenCallback(): Boolean {
        // The id "p1" always reports false, whatever doesNotCallImageTakenCallback holds.
        return if(id == "p1"){
            false
        } else {
            doesNotCallImageTakenCallback
        }
    }

    fun getCameraLicenceType(): ProfileDrone.DroneLicenceType {
        // Only payloadFpv decides the licence: true gives ENTERPRISE, false gives FREE.
        return if (payloadFpv) {
            ProfileDrone.DroneLicenceType.ENTERPRISE
        } else {
            ProfileDrone.DroneLicenceType.FREE
        }
    }

    fun getCameraTriggerIntervalJPG(): Double {
        // Three ids are fixed at 0.7 seconds; any other id uses minIntervalSecsJPG, or 2.0 when it
        // is null, so a stored 1.5 returns 1.5.
        if(id == "p1" || id == "mavic-3e-camera-wide" || id == "m4e-camera-wide") {
            return 0.7
        }
        return minIntervalSecsJPG ?: 2.0
    }
}
