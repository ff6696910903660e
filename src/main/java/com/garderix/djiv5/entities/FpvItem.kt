/*
 * Camera item for the FPV camera, with a fixed name.
 */
package com.garderix.djiv5.entities

import dji.sdk.keyvalue.value.common.ComponentIndexType

data class FpvItem(
    override val isActive: Boolean,
    override val cameraIndex: ComponentIndexType,
) :
    CameraItem() {

    /**
     * The label is constant and does not depend on cameraIndex.
     */
    override val displayName: String
        get() = "FPV"
}
