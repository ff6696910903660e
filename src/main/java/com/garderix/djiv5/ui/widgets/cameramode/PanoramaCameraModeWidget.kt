/*
 * Shows a panorama entry in the camera mode list and, on tap, asks the camera to switch to
 * panorama photo mode. The tap first goes through the selection action set on the base widget.
 * Only a true result sends the mode change through the key manager, whose callback then runs the
 * success or failure action.
 */
package com.garderix.djiv5.ui.widgets.cameramode

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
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

class PanoramaCameraModeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SingleCameraModeWidget(context, attrs, defStyleAttr), View.OnClickListener {

    override val binding: SingleCameraModeWidgetBinding =
        SingleCameraModeWidgetBinding.inflate(LayoutInflater.from(context),  this, true)
    /**
     * Built once at construction from the component index, so every switch from this widget
     * targets the same key.
     */
    private val cameraModeKey = KeyTools.createKey(
        CameraKey.KeyCameraMode,
        getComponentIndexType()
    )

    init {
        // The tint stays on the ImageView, so it also applies to the image that setup sets next.
        binding.icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
        setup(
            icon = R.drawable.uxsdk_ic_photo_mode_pano_sphere,
            title = R.string.panorama
        )
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A null action or a false result leaves the camera mode untouched.
        if (onModeSelectedAction?.invoke() == true) {
            switchToPanoramaMode()
        }
    }

    private fun switchToPanoramaMode() {
        KeyManager.getInstance().setValue(
            cameraModeKey,
            CameraMode.PHOTO_PANORAMA,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    onModeSelectedCompleteAction?.invoke()
                }

                // The failure action runs first, then the SDK's error description and code are
                // logged.
                override fun onFailure(error: IDJIError) {
                    onModeSelectedFailureAction?.invoke()
                    Logger.logError(
                        "Failed to switch to panorama mode: ${error.description()}, ${error.errorCode()}"
                    )
                }
            }
        )
    }
}
