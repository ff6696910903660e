/*
 * Provides the photo choice of a camera mode selector. When a click is approved by the inherited
 * selection action, it moves the camera to PHOTO_NORMAL through the DJI KeyManager. The current
 * mode is read first and written only when it differs. The outcome is reported through the
 * inherited complete and failure actions, and failures are also logged.
 */
package com.garderix.djiv5.ui.widgets.cameramode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.SingleCameraModeWidgetBinding
import com.garderix.djiv5.ui.widgets.utils.componentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class DefaultCameraModeWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SingleCameraModeWidget(context, attrs, defStyleAttr), View.OnClickListener {

    override val binding = SingleCameraModeWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Built once at construction for the component index given by componentIndexType. The read and
     * the write below both use this same key.
     */
    private val cameraModeKey: DJIKey<CameraMode> = KeyTools.createKey(CameraKey.KeyCameraMode, componentIndexType)

    init {
        setup(R.drawable.ic_camera_photo, R.string.photo)
        // The whole widget is the click target, and this class is its own listener.
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The selection action acts as a gate: if the action is null or returns false, the camera
        // is never queried.
        if (onModeSelectedAction?.invoke() == true) {
            switchToSingleCameraMode()
        }
    }

    private fun switchToSingleCameraMode() {
        KeyManager.getInstance().getValue(cameraModeKey,
                object : CommonCallbacks.CompletionCallbackWithParam<CameraMode?> {
                    // A null result also differs from PHOTO_NORMAL, so an unknown mode leads to
                    // the write.
                    override fun onSuccess(result: CameraMode?) {
                        // Every mode other than PHOTO_NORMAL is changed. PHOTO_NORMAL returns
                        // without calling either the complete or the failure action.
                        if (result != CameraMode.PHOTO_NORMAL) {
                            KeyManager.getInstance().setValue(cameraModeKey, CameraMode.PHOTO_NORMAL,
                                    object : CommonCallbacks.CompletionCallback {
                                        override fun onSuccess() {
                                            onModeSelectedCompleteAction?.invoke()
                                        }

                                        override fun onFailure(error: IDJIError) {
                                            onModeSelectedFailureAction?.invoke()
                                            Logger.logError("Failed to switch to camera mode: ${error.description()}, ${error.errorCode()}")
                                        }
                                    })
                        }
                    }

                    // A failed read reports failure through the same action as a failed write, so
                    // the actions alone do not show which step failed.
                    override fun onFailure(error: IDJIError) {
                        onModeSelectedFailureAction?.invoke()
                        Logger.logError("Failed to get current camera mode: ${error.description()}, ${error.errorCode()}")
                    }

                })
    }
}
