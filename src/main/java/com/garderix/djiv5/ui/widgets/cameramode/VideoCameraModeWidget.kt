/*
 * Shows a tappable camera-mode option that switches the camera to normal video mode through the
 * DJI KeyManager. When the widget is built, it inflates its binding, creates the camera-mode key
 * for this component index, sets the video icon and label, and registers itself as its own click
 * listener. A tap first asks the inherited onModeSelectedAction whether to proceed. The result of
 * the write is reported through the inherited completion or failure actions.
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
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

internal class VideoCameraModeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SingleCameraModeWidget(context, attrs, defStyleAttr), View.OnClickListener {

    override val binding = SingleCameraModeWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Built once at construction, so the component index returned by getComponentIndexType() is
     * fixed for the widget's lifetime.
     */
    private val cameraModeKey: DJIKey<CameraMode> = KeyTools.createKey(CameraKey.KeyCameraMode, getComponentIndexType())

    init {
        setup(R.drawable.ic_camera_video, R.string.video)
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Nothing is sent when onModeSelectedAction is null or returns false.
        onModeSelectedAction?.let {
            if (it.invoke()) {
                switchToVideoMode()
            }
        }
    }

    private fun switchToVideoMode() {
        // The callback runs asynchronously after the write, so the complete or failure action
        // fires later, not within onClick.
        KeyManager.getInstance().setValue(cameraModeKey, CameraMode.VIDEO_NORMAL, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                onModeSelectedCompleteAction?.invoke()
            }

            override fun onFailure(error: IDJIError) {
                // The failure action runs before the error description and code are logged.
                onModeSelectedFailureAction?.invoke()
                Logger.logError("Failed to switch to video mode: ${error.description()}, ${error.errorCode()}")
            }
        })
    }

}
