/*
 * Acts as the capture button for one camera. It inflates a photo layout and a video layout side by
 * side and listens to three camera keys: mode, shooting photo and recording. Each listener posts
 * its change to the view's thread, sets one flag and calls update. Update shows the layout that
 * fits the mode and turns each ring while its flag is set. A tap picks one of four actions from
 * the same flags. The flags change only through the listeners, never on the tap itself.
 */
package com.garderix.djiv5.ui.cameracore.widget.cameracapture

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.UxsdkWidgetRecordVideoBinding
import com.garderix.djiv5.databinding.UxsdkWidgetShootPhotoBinding
import com.garderix.djiv5.ui.core.base.ICameraIndex
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.planner.customui.showWord
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIActionKeyInfo
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/**
 * The capture button: in video mode it starts and stops recording, in the photo modes it takes a
 * photo (or stops an ongoing shot). Its ring turns while the camera is busy.
 */
class CameraCaptureWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ICameraIndex {
    /**
     * Each binding gets its own FrameLayout child, so both layouts exist at once and update only
     * switches their visibility.
     */
    private val photo = UxsdkWidgetShootPhotoBinding.inflate(LayoutInflater.from(context), FrameLayout(context).also { addView(it) })
    private val video = UxsdkWidgetRecordVideoBinding.inflate(LayoutInflater.from(context), FrameLayout(context).also { addView(it) })
    private var cameraIndex: ComponentIndexType = getComponentIndexType()
    private var lensType: CameraLensType = CameraLensType.CAMERA_LENS_DEFAULT
    /**
     * Only VIDEO_NORMAL counts as video. Every other mode, and a null mode, shows the photo
     * layout.
     */
    private var videoMode = false
    private var shooting = false
    private var recording = false

    init {
        // The video ring is red, while the photo ring keeps the white default of ProgressRingView.
        video.progressRingViewBorder.ringColor = Color.RED
        setOnClickListener { capture() }
        photo.imageViewCenter.showWord(R.drawable.ic_camera_photo)
        video.imageViewCenter.showWord(R.drawable.ic_camera_video)
        // This first call shows the photo layout with both rings still.
        update()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) listenToCamera()
    }

    private fun listenToCamera() {
        val keys = KeyManager.getInstance()
        // These keys are built from the camera index alone, so the lens type plays no part in what
        // this widget listens to.
        keys.listen(KeyTools.createKey(CameraKey.KeyCameraMode, cameraIndex), this, true) { _, mode ->
            post { videoMode = mode == CameraMode.VIDEO_NORMAL; update() }
        }
        // A null value counts as not shooting, and a null at 275 counts as not recording.
        keys.listen(KeyTools.createKey(CameraKey.KeyIsShootingPhoto, cameraIndex), this, true) { _, busy ->
            post { shooting = busy == true; update() }
        }
        keys.listen(KeyTools.createKey(CameraKey.KeyIsRecording, cameraIndex), this, true) { _, busy ->
            post { recording = busy == true; update() }
        }
    }

    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    /**
     * Update is a pure function of the three flags, so calling it again with the same flags
     * changes nothing.
     */
    private fun update() {
        photo.root.visibility = if (videoMode) GONE else VISIBLE
        video.root.visibility = if (videoMode) VISIBLE else GONE
        photo.progressRingViewBorder.isProgressing = shooting
        video.progressRingViewBorder.isProgressing = recording
    }

    private fun capture() {
        // The branches are checked in order. In video mode, `recording` decides between stopping
        // and starting and `shooting` is ignored. For example, videoMode=true, recording=false and
        // shooting=true gives KeyStartRecord. Only in photo mode does `shooting` choose
        // KeyStopShootPhoto.
        val action: DJIActionKeyInfo<EmptyMsg, EmptyMsg> = when {
            videoMode && recording -> CameraKey.KeyStopRecord
            videoMode -> CameraKey.KeyStartRecord
            shooting -> CameraKey.KeyStopShootPhoto
            else -> CameraKey.KeyStartShootPhoto
        }
        // Success changes nothing here, because the listeners report the new mode, shooting and
        // recording state.
        KeyManager.getInstance().performAction(
            KeyTools.createKey(action, cameraIndex),
            object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                override fun onSuccess(result: EmptyMsg?) {}

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Capture failed: ${error.description()}")
                }
            },
        )
    }

    override fun getCameraIndex(): ComponentIndexType = cameraIndex

    override fun getLensType(): CameraLensType = lensType

    override fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        // Since only the index goes into the keys, a change of lens alone keeps the current
        // listeners.
        val indexChanged = cameraIndex != this.cameraIndex
        this.cameraIndex = cameraIndex
        this.lensType = lensType
        if (indexChanged && isAttachedToWindow) {
            KeyManager.getInstance().cancelListen(this)
            listenToCamera()
        }
    }
}
