/*
 * Describes a payload camera entry whose display name comes from its raw camera name.
 */
package com.garderix.djiv5.entities

import com.garderix.core.common.utils.prettify
import dji.sdk.keyvalue.value.common.ComponentIndexType

data class PayloadItem(
    override val isActive: Boolean,
    override val cameraIndex: ComponentIndexType,
    val cameraName: String
) : CameraItem() {

    override val displayName: String
        get() = cameraName.prettify().let {
            // A prettified name of "Not Supported" falls back to "Payload".
            if (it == "Not Supported") "Payload" else it
        }
}
