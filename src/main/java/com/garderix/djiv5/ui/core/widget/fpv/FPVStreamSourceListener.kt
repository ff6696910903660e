/*
 * Defines a callback for reporting a new device position and camera lens type together.
 */
package com.garderix.djiv5.ui.core.widget.fpv

import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType

interface FPVStreamSourceListener {
    fun onStreamSourceUpdated(devicePosition: ComponentIndexType, lensType: CameraLensType)
}
