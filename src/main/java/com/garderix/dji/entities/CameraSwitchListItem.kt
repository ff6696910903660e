/*
 * Immutable value for one camera choice: a DJI Camera with flags, plus optional lenses and stream
 * source defaulting to null, lensCount to zero.
 */
package com.garderix.dji.entities

import dji.common.camera.CameraVideoStreamSource
import dji.sdk.camera.Camera
import dji.sdk.camera.Lens

data class CameraSwitchListItem (val name: String, val isChecked: Boolean, val isThermal: Boolean, val camera: Camera, val cameraWithLenses: Boolean,
                                 val lens: Lens? = null, val thermalLensOnCamera: Lens? = null, val lensCount: Int = 0, val videoStreamSourceType: CameraVideoStreamSource? = null)
