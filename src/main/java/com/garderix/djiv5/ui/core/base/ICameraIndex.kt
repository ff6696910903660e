package com.garderix.djiv5.ui.core.base

import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType

/** A widget or model bound to one camera (component index) and one lens of it. */
interface ICameraIndex {
    fun getCameraIndex(): ComponentIndexType

    fun getLensType(): CameraLensType

    fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType)
}
