/*
 * Steps the payload camera's exposure compensation list widget one entry up or down, through the
 * shared base command with EXPOSURE_COMPENSATION.
 */
package com.garderix.djiv5.droneapi.camera.commands.exposuresettings.payload

import com.garderix.core.common.entities.payloadfeatures.Feature

class SetPayloadCameraExposureCompensation(increase: Boolean) :
    PayloadCameraSettingCommand(increase) {

    override val name get(): String {
        return "Set Payload Camera Exposure Compensation"
    }

    override fun getFeatureType(): Feature {
        return Feature.EXPOSURE_COMPENSATION
    }
}
