/*
 * Steps the payload camera's ISO list widget one entry up or down; the base command clamps the
 * result to the list bounds.
 */
package com.garderix.djiv5.droneapi.camera.commands.exposuresettings.payload

import com.garderix.core.common.entities.payloadfeatures.Feature

class SetPayloadCameraIso(increase: Boolean) : PayloadCameraSettingCommand(increase) {

    override val name get(): String {
        return "Set Payload Camera ISO"
    }

    override fun getFeatureType(): Feature {
        return Feature.ISO
    }
}
