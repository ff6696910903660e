/*
 * Shows exposure compensation and also tracks the exposure mode of the same camera and lens.
 * Visibility combines the user's choice with the mode: the widget is hidden in manual exposure.
 * listenToValue adds the mode listener after the base one. So when the base cancels and listens
 * again on a source change, both listeners come back together.
 */
package com.garderix.djiv5.ui.visualcamera.ev

import android.content.Context
import android.util.AttributeSet
import com.garderix.djiv5.ui.visualcamera.CameraConfigInfoWidget
import com.garderix.djiv5.ui.widgets.utils.getEvDisplayName
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraExposureCompensation
import dji.sdk.keyvalue.value.camera.CameraExposureMode
import dji.v5.manager.KeyManager

/**
 * Shows the camera's exposure compensation. It has no effect in manual exposure, so there the
 * widget hides itself even when the user wants it shown.
 */
class CameraConfigEVWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CameraConfigInfoWidget<CameraExposureCompensation>(context, attrs, defStyleAttr) {
    /**
     * Defaults to shown, so only the mode can hide the widget until the owner calls
     * shouldWidgetBeShown.
     */
    private var shownByUser = true
    /**
     * Null until read; a null mode counts as not manual and keeps the widget visible.
     */
    private var exposureMode: CameraExposureMode? = null

    override val keyInfo: DJIKeyInfo<CameraExposureCompensation> get() = CameraKey.KeyExposureCompensation
    override val title: String get() = "EV"

    override fun format(value: CameraExposureCompensation): String = getEvDisplayName(value)

    /** Whether the user wants the widget shown. */
    fun shouldWidgetBeShown(shown: Boolean) {
        shownByUser = shown
        updateVisibility()
    }

    override fun listenToValue() {
        super.listenToValue()
        // The base fields are private, so the getters supply the current source.
        val modeKey = KeyTools.createCameraKey(CameraKey.KeyExposureMode, getCameraIndex(), getLensType())
        exposureMode = KeyManager.getInstance().getValue(modeKey)
        updateVisibility()
        KeyManager.getInstance().listen(modeKey, this) { _, mode ->
            post {
                // Stored and applied together on the UI thread, so visibility always follows the
                // latest mode.
                exposureMode = mode
                updateVisibility()
            }
        }
    }

    private fun updateVisibility() {
        visibility = if (shownByUser && exposureMode != CameraExposureMode.MANUAL) VISIBLE else GONE
    }
}
