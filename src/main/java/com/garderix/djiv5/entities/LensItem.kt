/*
 * Camera item for one lens of a camera.
 */
package com.garderix.djiv5.entities

import com.garderix.core.common.utils.prettify

import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType

data class LensItem(
    override val isActive: Boolean,
    override val cameraIndex: ComponentIndexType,
    val lensType: CameraLensType,
    val lensName: String,
    val cameraName: String,
) :
    CameraItem() {

    /**
     * The chosen name is prettified again at the end, so the default-lens branch is prettified
     * twice.
     */
    override val displayName: String
        get() = (
                if (lensType == CameraLensType.CAMERA_LENS_DEFAULT) {
                    cameraName.prettify()
                } else {
                    // Any lens type other than the default shows its lens name.
                    lensName
                }
                ).prettify()
}
