/*
 * Moves the payload camera's shutter speed list widget one entry in the direction of increase,
 * clamped by the base command.
 */
package com.garderix.djiv5.droneapi.camera.commands.exposuresettings.payload

import com.garderix.core.common.entities.payloadfeatures.Feature

class SetPayloadCameraShutterSpeed(increase: Boolean) : PayloadCameraSettingCommand(increase) {

    override val name get(): String {
        return "Set Payload Camera Shutter Speed"
    }
    override fun getFeatureType(): Feature {
        return Feature.SHUTTER_SPEED
    }
}
