/*
 * Shows the single shot entry and, on tap, asks the camera to switch to normal photo mode. A tap
 * passes through the host's selection action, and only a true result sends the change. The result
 * comes back asynchronously and reaches the host as success or failure through the actions on the
 * base widget.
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

class SingleShotCameraModeWidget
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SingleCameraModeWidget(context, attrs, defStyleAttr), View.OnClickListener {

    // Declared above init, so it is inflated before setup uses it.
    override val binding: SingleCameraModeWidgetBinding =
        SingleCameraModeWidgetBinding.inflate(LayoutInflater.from(context),  this, true)
    private val cameraModeKey = KeyTools.createKey(
        CameraKey.KeyCameraMode,
        getComponentIndexType()
    )

    init {
        setup(
            icon = R.drawable.ic_single_shot,
            title = R.string.single_shot
        )
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // If no selection action has been set, the comparison with true fails and the tap is
        // ignored.
        if (onModeSelectedAction?.invoke() == true) {
            switchToSingleShotMode()
        }
    }

    private fun switchToSingleShotMode() {
        KeyManager.getInstance().setValue(
            cameraModeKey,
            CameraMode.PHOTO_NORMAL,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    onModeSelectedCompleteAction?.invoke()
                }

                // The host hears of the failure before the error is logged with its description
                // and code.
                override fun onFailure(error: IDJIError) {
                    onModeSelectedFailureAction?.invoke()
                    Logger.logError(
                        "Failed to switch to single shot mode: ${error.description()}, ${error.errorCode()}"
                    )
                }
            }
        )
    }
}
