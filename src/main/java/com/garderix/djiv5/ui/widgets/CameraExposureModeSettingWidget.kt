/*
 * Shows four exposure mode choices (P, S, A, M), highlights the one the camera reports, and sends
 * a new mode when the user taps another. It listens to the mode key and the mode range key through
 * KeyManager with this widget as holder; the range enables or disables each choice. A tap marks
 * the new choice at once, writes it to the camera, tells the registered listener on success, and
 * on failure reads the camera's cached mode back into the UI. Each resubscription cancels every
 * listener this widget holds before registering both keys again, including after a lens change.
 */
package com.garderix.djiv5.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.WidgetExposureModeSettingBinding
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class CameraExposureModeSettingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding =
        WidgetExposureModeSettingBinding.inflate(LayoutInflater.from(context), this, true)

    private var exposureModeKey: DJIKey<CameraExposureMode> =
        KeyTools.createKey(CameraKey.KeyExposureMode, getComponentIndexType())

    private var exposureModeRangeKey: DJIKey<List<CameraExposureMode>> =
        KeyTools.createKey(CameraKey.KeyExposureModeRange, getComponentIndexType())

    /**
     * Starts as UNKNOWN even though init marks P as selected, so a first tap on P still counts as
     * a change and is sent.
     */
    private var exposureMode: CameraExposureMode = CameraExposureMode.UNKNOWN
    private var exposureModeRange: List<CameraExposureMode> = emptyList()

    /**
     * Called only after the camera accepts a new mode.
     */
    private var exposureModeSwitchSuccessListener: ((CameraExposureMode) -> Unit)? = null

    init {
        // No branch matches UNKNOWN, so this only clears all four selections before P is selected
        // below.
        updateExposureMode(exposureMode)
        // Default range until the camera reports one through updateExposureModeRange.
        exposureModeRange = listOf(
            CameraExposureMode.PROGRAM,
            CameraExposureMode.SHUTTER_PRIORITY,
            CameraExposureMode.APERTURE_PRIORITY,
            CameraExposureMode.MANUAL
        )
        binding.layoutCameraModeP.setOnClickListener(this)
        binding.layoutCameraModeA.setOnClickListener(this)
        binding.layoutCameraModeS.setOnClickListener(this)
        binding.layoutCameraModeM.setOnClickListener(this)
        binding.layoutCameraModeP.isSelected = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes on each attach, since onDetachedFromWindow drops all listeners this widget
        // holds.
        setCachedExposureModeRangeAndStartListening()
    }

    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    fun setExposureModeSwitchSuccessListener(action: (CameraExposureMode) -> Unit) {
        exposureModeSwitchSuccessListener = action
    }

    private fun setCachedExposureModeRangeAndStartListening() {
        // Cancelling first ensures no listener for the old lens's keys survives a lens change.
        KeyManager.getInstance().cancelListen(this)

        // Cached values fill the UI before the first change event arrives.
        KeyManager.getInstance().getValue(exposureModeKey)?.let { updateExposureMode(it) }
        KeyManager.getInstance().listen(exposureModeKey, this) { _, value ->
            value?.let { updateExposureMode(it) }
        }

        KeyManager.getInstance().getValue(exposureModeRangeKey)?.let { updateExposureModeRange(it) }
        KeyManager.getInstance().listen(exposureModeRangeKey, this) { _, value ->
            value?.let { updateExposureModeRange(it) }
        }
    }

    private fun isExposureModeInRange(exposureModes: List<CameraExposureMode>, exposureMode: CameraExposureMode): Boolean {
        // True only when the list contains the mode.
        return exposureModes?.contains(exposureMode) == true
    }

    private fun updateExposureModeRange(range: List<CameraExposureMode>) {
        exposureModeRange = range
        // A mode missing from the range gets a disabled layout; a disabled view does not react to
        // taps, so onClick cannot pick that mode.
        binding.layoutCameraModeA.isEnabled =
            this.isExposureModeInRange(range, CameraExposureMode.APERTURE_PRIORITY)
        binding.layoutCameraModeS.isEnabled =
            this.isExposureModeInRange(range, CameraExposureMode.SHUTTER_PRIORITY)
        binding.layoutCameraModeM.isEnabled =
            this.isExposureModeInRange(range, CameraExposureMode.MANUAL)
        binding.layoutCameraModeP.isEnabled =
            this.isExposureModeInRange(range, CameraExposureMode.PROGRAM)
    }

    fun updateExposureMode(mode: CameraExposureMode) {
        exposureMode = mode
        // All four are cleared first, so the isSelected checks below always pass and exactly one
        // layout is selected for PROGRAM, SHUTTER_PRIORITY, APERTURE_PRIORITY or MANUAL, while any
        // other mode leaves none selected.
        binding.layoutCameraModeP.isSelected = false
        binding.layoutCameraModeM.isSelected = false
        binding.layoutCameraModeS.isSelected = false
        binding.layoutCameraModeA.isSelected = false
        if (mode == CameraExposureMode.PROGRAM && !binding.layoutCameraModeP.isSelected) {
            binding.layoutCameraModeP.isSelected = true
        } else if (mode == CameraExposureMode.SHUTTER_PRIORITY
            && !binding.layoutCameraModeS.isSelected
        ) {
            binding.layoutCameraModeS.isSelected = true
        } else if (mode == CameraExposureMode.APERTURE_PRIORITY
            && !binding.layoutCameraModeA.isSelected
        ) {
            binding.layoutCameraModeA.isSelected = true
        } else if (mode == CameraExposureMode.MANUAL && !binding.layoutCameraModeM.isSelected) {
            binding.layoutCameraModeM.isSelected = true
        }
    }

    fun updateLensType(lens: CameraLensType) {
        // Both keys are rebuilt for the given lens, and the resubscribe shows that lens's cached
        // mode and range.
        exposureModeKey =
            KeyTools.createCameraKey(CameraKey.KeyExposureMode, getComponentIndexType(), lens)
        exposureModeRangeKey =
            KeyTools.createCameraKey(CameraKey.KeyExposureModeRange, getComponentIndexType(), lens)
        setCachedExposureModeRangeAndStartListening()
    }

    private fun restoreToCurrentExposureMode() {
        // Rolls the UI back to the camera's cached mode; if nothing is cached, the UI keeps the
        // rejected choice.
        KeyManager.getInstance()?.let { keyManager ->
            keyManager.getValue(exposureModeKey)?.let { exposureMode ->
                this.updateExposureMode(exposureMode)
            }
        }
    }

    /**
     * Maps the tapped view id to a mode; an unknown id keeps the old mode, so nothing is sent.
     */
    override fun onClick(view: View) {
        val oldMode = exposureMode
        when (view.id) {
            R.id.layout_camera_mode_p -> {
                exposureMode = CameraExposureMode.PROGRAM
            }
            R.id.layout_camera_mode_a -> {
                exposureMode = CameraExposureMode.APERTURE_PRIORITY
            }
            R.id.layout_camera_mode_s -> {
                exposureMode = CameraExposureMode.SHUTTER_PRIORITY
            }
            R.id.layout_camera_mode_m -> {
                exposureMode = CameraExposureMode.MANUAL
            }
            else -> {
                // nothing
            }
        }
        val newMode = exposureMode
        if (newMode != oldMode) {
            // The choice is shown before the camera confirms it, and because exposureMode already
            // holds newMode, tapping the same choice again sends nothing while the write is
            // pending.
            updateExposureMode(newMode)
            KeyManager.getInstance()?.setValue(
                exposureModeKey,
                newMode,
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        exposureModeSwitchSuccessListener?.invoke(newMode)
                    }

                    override fun onFailure(error: IDJIError) {
                        // Failures are logged with their description and code, then the rollback
                        // is posted to the view's thread.
                        Logger.logError("Failed to set exposure mode: " + error.description() + ", " + error.errorCode())
                        post { this@CameraExposureModeSettingWidget.restoreToCurrentExposureMode() }
                    }
                })
        }
    }
}
