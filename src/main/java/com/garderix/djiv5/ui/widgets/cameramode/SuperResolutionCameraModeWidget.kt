/*
 * Shows the high resolution grid entry and, on tap, switches the camera to super resolution photo
 * mode, then moves the video stream to the wide camera. Both requests use keys built once from the
 * component index and run one after the other. The lens change starts only from the mode change's
 * success callback. The host's actions report only the mode change; the lens change has no outcome
 * hook and only logs failures.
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
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SuperResolutionCameraModeWidget
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SingleCameraModeWidget(context, attrs, defStyleAttr), View.OnClickListener {

    override val binding: SingleCameraModeWidgetBinding =
        SingleCameraModeWidgetBinding.inflate(LayoutInflater.from(context),  this, true)
    private val cameraModeKey = KeyTools.createKey(
        CameraKey.KeyCameraMode,
        getComponentIndexType()
    )
    // Separate key for the video stream source, used only after the mode switch succeeds.
    private val cameraLensKey = KeyTools.createKey(
        CameraKey.KeyCameraVideoStreamSource,
        getComponentIndexType()
    )

    init {
        setup(
            icon = R.drawable.ic_super_resolution,
            title = R.string.high_res_grid
        )
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (onModeSelectedAction?.invoke() == true) {
            switchToSuperResolutionMode()
        }
    }

    private fun switchToSuperResolutionMode() {
        KeyManager.getInstance().setValue(
            cameraModeKey,
            CameraMode.PHOTO_SUPER_RESOLUTION,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    // The host is told of success before the lens request is sent, so it sees
                    // success even if the lens switch later fails.
                    onModeSelectedCompleteAction?.invoke()
                    switchToWideLens()
                }

                override fun onFailure(error: IDJIError) {
                    // On failure no lens request is made.
                    onModeSelectedFailureAction?.invoke()
                    Logger.logError(
                        "Failed to switch to high resolution mode: ${error.description()}, ${error.errorCode()}"
                    )
                }
            }
        )
    }

    private fun switchToWideLens() {
        KeyManager.getInstance().setValue(
            cameraLensKey,
            CameraVideoStreamSourceType.WIDE_CAMERA,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    // nothing happens
                }

                // A lens failure leaves the camera in super resolution mode and reaches no host
                // action; it is only logged.
                override fun onFailure(error: IDJIError) {
                    Logger.logError(
                        "Failed to switch to wide lens for high res mode: ${error.description()}, ${error.errorCode()}"
                    )
                }
            }
        )
    }
}
