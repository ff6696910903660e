/*
 * Groups a focus/exposure switch, a focus mode control and an exposure lock in one toolbar
 * inflated into this FrameLayout, and forwards each camera or lens change to all three so they
 * always follow the same source.
 */
package com.garderix.djiv5.ui.core.widget.fpv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.djiv5.databinding.ViewFpvExposureFocusToolbarBinding

import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType

class FpvControlsExposureFocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding =
        ViewFpvExposureFocusToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * All three children receive the same index and lens in one call, so none of them is left on
     * an older camera.
     */
    fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        binding.focusExposureSwitch.updateCameraSource(cameraIndex, lensType)
        binding.focusMode.updateCameraSource(cameraIndex, lensType)
        binding.exposureLock.updateCameraSource(cameraIndex, lensType)
    }
}
