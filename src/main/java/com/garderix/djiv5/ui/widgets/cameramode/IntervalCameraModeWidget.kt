/*
 * Presents a single camera-mode option that, when tapped, asks onModeSelectedAction whether to
 * proceed and, on a true answer, sets the camera to PHOTO_INTERVAL mode. The result is reported
 * through onModeSelectedCompleteAction or onModeSelectedFailureAction, and the failure path also
 * logs the error.
 */
package com.garderix.djiv5.ui.widgets.cameramode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.SingleCameraModeWidgetBinding
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class IntervalCameraModeWidget : SingleCameraModeWidget, View.OnClickListener {

    override val binding: SingleCameraModeWidgetBinding = SingleCameraModeWidgetBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Built once with the component index at construction, so later index changes do not reach
     * this key.
     */
    private val cameraModeKey = KeyTools.createKey(
        CameraKey.KeyCameraMode, getComponentIndexType()
    )

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // binding is already inflated here, since property initializers run before this
        // constructor body.
        setup(R.drawable.ic_interval_mode, R.string.interval)
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A null action or a false result leaves the camera mode unchanged. Only a true result
        // starts the switch.
        onModeSelectedAction?.invoke()?.let {
            if (it) switchToIntervalMode()
        }
    }

    private fun switchToIntervalMode() {
        KeyManager.getInstance().setValue(
            cameraModeKey,
            CameraMode.PHOTO_INTERVAL,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    onModeSelectedCompleteAction?.invoke()
                }

                override fun onFailure(error: IDJIError) {
                    onModeSelectedFailureAction?.invoke()
                    Logger.logError("Failed to switch to interval mode: ${error.description()}, ${error.errorCode()}")
                }
            })
    }
}
