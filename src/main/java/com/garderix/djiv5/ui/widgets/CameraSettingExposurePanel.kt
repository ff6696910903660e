/*
 * Keeps five camera exposure setting widgets in step with the camera's current lens and exposure
 * mode. It reads the video stream source through KeyManager and turns it into a lens type. When
 * the lens changes, it passes the lens to each child and re-subscribes to that lens's exposure
 * mode key. Each new exposure mode is forwarded to every child, whether it comes from the camera
 * or from a successful switch in the mode widget. Listeners are started on attach and cancelled on
 * detach.
 */
package com.garderix.djiv5.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.djiv5.databinding.WidgetCameraExposureSettingBinding
import com.garderix.djiv5.ui.widgets.utils.componentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.manager.KeyManager

class CameraSettingExposurePanel : FrameLayout {

    /**
     * Starts as the lens-less key and is replaced by a lens-specific key each time the lens
     * changes.
     */
    private lateinit var exposureModeKey: DJIKey<CameraExposureMode>
    // Separate listen holder so the exposure mode listener can be cancelled on its own
    private val exposureModeListenHolder = Any()

    /**
     * Stays UNKNOWN until a stream source arrives, and onAttachedToWindow checks it to decide
     * whether to restart the exposure mode listener.
     */
    private var lens = CameraLensType.UNKNOWN
    private var exposureMode = CameraExposureMode.UNKNOWN
    private val binding: WidgetCameraExposureSettingBinding
    private val lensKey = KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, componentIndexType)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding =
            WidgetCameraExposureSettingBinding.inflate(LayoutInflater.from(context), this, true)
        exposureModeKey = KeyTools.createKey(CameraKey.KeyExposureMode, componentIndexType)
        updateExposureMode(exposureMode)
        // A mode the user switches successfully is applied locally at once, without waiting for
        // the key listener.
        binding.exposureModeWidget.setExposureModeSwitchSuccessListener {
            updateExposureMode(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On reattach the lens is already known, and updateLensType skips an unchanged lens, so
        // the exposure mode listener cancelled on detach has to be restarted here.
        if (lens != CameraLensType.UNKNOWN) {
            setCachedExposureModeAndStartListening(lens)
        }
        setCachedLensTypeAndStartListening()
    }

    override fun onDetachedFromWindow() {
        // Both holders are cancelled because the lens listener is registered under this view and
        // the exposure mode listener under exposureModeListenHolder.
        KeyManager.getInstance().cancelListen(this)
        KeyManager.getInstance().cancelListen(exposureModeListenHolder)
        super.onDetachedFromWindow()
    }

    private fun setCachedLensTypeAndStartListening() {
        // The cached value is applied before listening, so the children are filled in before the
        // first event.
        val value = KeyManager.getInstance().getValue(lensKey)
        value?.let { updateLensType(it) }
        KeyManager.getInstance().listen(lensKey, this) { _: CameraVideoStreamSourceType?, newValue: CameraVideoStreamSourceType? ->
            newValue?.let {updateLensType(newValue) }
        }
    }

    private fun setCachedExposureModeAndStartListening(lens: CameraLensType) {
        // Drops the listener on the previous lens's key, so only one exposure mode listener is
        // active at a time.
        KeyManager.getInstance().cancelListen(exposureModeListenHolder)
        exposureModeKey = KeyTools.createCameraKey(CameraKey.KeyExposureMode, componentIndexType, lens)
        (KeyManager.getInstance().getValue(exposureModeKey))
            ?.let{ updateExposureMode(it) }
        KeyManager.getInstance().listen(exposureModeKey, exposureModeListenHolder) { _: CameraExposureMode?, newValue: CameraExposureMode? ->
            newValue?.let {
                updateExposureMode(newValue)
            }
        }
    }

    private fun updateLensType(streamSource: CameraVideoStreamSourceType) {
        val lensType = streamSource.toCameraLensType()
        // Equal lens types are ignored, so repeated stream source events neither rebuild child
        // keys nor restart the listener.
        if (lens != lensType) {
            lens = lensType
            binding.exposureModeWidget.updateLensType(lens)
            binding.isoWidget.updateLensType(lens)
            binding.apertureWidget.updateLensType(lens)
            binding.shutterWidget.updateLensType(lens)
            binding.evWidget.updateLensType(lens)
            // Exposure mode is rebound last, so the children already hold the new lens when its
            // mode arrives.
            setCachedExposureModeAndStartListening(lens)
        }
    }

    private fun updateExposureMode(mode: CameraExposureMode) {
        if (exposureMode != mode) {
            exposureMode = mode
            binding.exposureModeWidget.updateExposureMode(mode)
            binding.isoWidget.updateEditModeByExposureMode(mode)
            binding.apertureWidget.updateEditModeByExposureMode(mode)
            binding.shutterWidget.updateEditModeByExposureMode(mode)
            binding.evWidget.updateEditModeByExposureMode(mode)
        }
    }
}
