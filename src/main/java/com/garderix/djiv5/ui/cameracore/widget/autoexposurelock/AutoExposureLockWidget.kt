/*
 * Shows and toggles the auto exposure lock of one camera lens. While the widget is attached, it
 * reads the lock key once and then listens to it. Each value is posted to the view's thread and
 * goes to showLocked, which keeps `locked`, the selected state and the "AE"/"AE-L" label in step.
 * A tap writes the opposite of `locked` to the camera. The label changes only when the listener
 * reports the new value. updateCameraSource moves the listener to the key of the new index and
 * lens.
 */
package com.garderix.djiv5.ui.cameracore.widget.autoexposurelock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.databinding.UxsdkWidgetAutoExposureLockBinding
import com.garderix.djiv5.ui.core.base.ICameraIndex
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/** Shows whether the camera's auto exposure is locked ("AE-L") and toggles the lock on a tap. */
class AutoExposureLockWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ICameraIndex {
    private val binding = UxsdkWidgetAutoExposureLockBinding.inflate(LayoutInflater.from(context), this)
    private var cameraIndex: ComponentIndexType = getComponentIndexType()
    private var lensType: CameraLensType = CameraLensType.CAMERA_LENS_DEFAULT
    /**
     * This mirrors the last shown value, not a value the camera has confirmed, and a tap sends its
     * negation.
     */
    private var locked = false

    init {
        // The widget shows "AE" until the attach step reads the real value, and it stays that way
        // in the layout editor.
        showLocked(false)
        setOnClickListener { setLocked(!locked) }
    }

    /**
     * The key is rebuilt on each call, so it always uses the index and lens set by the latest
     * updateCameraSource.
     */
    private fun lockKey() = KeyTools.createCameraKey(CameraKey.KeyAELockEnabled, cameraIndex, lensType)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) listenToLock()
    }

    override fun onDetachedFromWindow() {
        // This drops every listener registered with this view as the holder.
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    private fun listenToLock() {
        // A null value, meaning the camera has not reported yet, shows as unlocked.
        showLocked(KeyManager.getInstance().getValue(lockKey()) == true)
        // The view is updated through post so that it runs on the view's thread.
        KeyManager.getInstance().listen(lockKey(), this) { _, value -> post { showLocked(value == true) } }
    }

    private fun showLocked(isLocked: Boolean) {
        locked = isLocked
        isSelected = isLocked
        binding.autoExposureLockWidgetTitleTextView.text = if (isLocked) "AE-L" else "AE"
    }

    private fun setLocked(lock: Boolean) {
        // The write leaves the display alone. On success the listener shows the new state. On
        // failure only a log entry is made and the label keeps the old state.
        KeyManager.getInstance().setValue(lockKey(), lock, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {}

            override fun onFailure(error: IDJIError) {
                Logger.logError("Failed to set the AE lock: ${error.description()}")
            }
        })
    }

    override fun getCameraIndex(): ComponentIndexType = cameraIndex

    override fun getLensType(): CameraLensType = lensType

    override fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        this.cameraIndex = cameraIndex
        this.lensType = lensType
        // This re-listens only while attached, because a detached widget picks up the new key in
        // onAttachedToWindow. The old listener is cancelled first so that it cannot keep reporting
        // the previous lens.
        if (isAttachedToWindow) {
            KeyManager.getInstance().cancelListen(this)
            listenToLock()
        }
    }
}
