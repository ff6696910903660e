package com.garderix.djiv5.ui.widgets

import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType

/**
 * Holds callback methods which may be invoked on user interaction
 */
class CameraLensListeners(
    val onLensCameraClickListener: (ComponentIndexType, CameraLensType) -> Unit,
    val onPayloadOrFpvClickListener: (ComponentIndexType) -> Unit
)
