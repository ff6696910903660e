/*
 * Shows a button that puts the camera into a super-resolution photo mode, and shows or hides
 * itself depending on whether the camera reports that mode. While the view is attached, three
 * KeyManager listeners feed state into it. The mode range sets visibility, the flat-mode support
 * flag picks which key a click writes, and super-resolution info updates are received. A click
 * writes the mode, and only after that write succeeds are the wide video source and the capture
 * area set. Every listener is registered with the widget as holder, so one cancelListen call
 * clears them all.
 */
package com.garderix.djiv5.ui.widgets.cameramode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.databinding.HighResolutionWidgetBinding
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraFlatMode
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.sdk.keyvalue.value.camera.SuperResolutionInfo
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.common.DoubleRect4Sides
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class HighResolutionWidget : FrameLayout {

    /**
     * All keys are built on each access, with the component index currently stored in
     * cameraIndex.
     */
    private val isHighResolutionSupportedKey get() = KeyTools.createKey(
        CameraKey.KeyIsSuperResolutionSupported, cameraIndex
    )
    private val highResolutionInfoKey get() = KeyTools.createKey(
        CameraKey.KeySuperResolutionInfo, cameraIndex
    )
    private val highResolutionCaptureAreaKey get() = KeyTools.createKey(
        CameraKey.KeySuperResolutionCaptureArea, cameraIndex
    )

    private val isCameraFlatModeSupportedKey get() = KeyTools.createKey(
        CameraKey.KeyCameraFlatModeSupported, cameraIndex
    )
    private val cameraFlatModeKey get() = KeyTools.createKey(
        CameraKey.KeyCameraFlatMode, cameraIndex
    )

    private val cameraModeKey get() = KeyTools.createKey(
        CameraKey.KeyCameraMode, cameraIndex
    )
    private val cameraLensKey get() = KeyTools.createKey(
        CameraKey.KeyCameraVideoStreamSource, cameraIndex
    )

    private val cameraModeRangeKey get() = KeyTools.createKey(
        CameraKey.KeyCameraModeRange, cameraIndex
    )

    /**
     * Starts from the component index given by getComponentIndexType and is replaced only by
     * updateCameraSource. Every key getter above reads it, so a change here redirects all later
     * key accesses.
     */
    private var cameraIndex = getComponentIndexType()

    /**
     * Read once while fields initialize, from the current video stream source. A null value falls
     * back to CAMERA_LENS_DEFAULT.
     */
    private var lensType: CameraLensType = initCameraLensType()

    /**
     * Decides at click time whether the flat-mode key or the plain camera mode key is written. It
     * stays false until the support key reports true, and a null report resets it to false.
     */
    private var isFlatCameraModeSupported = false

    private val binding: HighResolutionWidgetBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        // Inflated with attachToParent true, so the layout becomes this FrameLayout's child. It
        // must exist before setupHighResolutionButton touches binding.button.
        binding =
            HighResolutionWidgetBinding.inflate(LayoutInflater.from(context), this, true)

        setupHighResolutionButton()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each start call reads the current value first and then listens, so the view reflects the
        // camera state at attach time without waiting for a change.
        startListeningToIsHighResolutionSupported()
        startListeningToCameraFlatModeSupported()
        startListeningToHighResolutionInfo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the listeners registered with this widget as holder, so callbacks stop once the
        // view leaves the window. onAttachedToWindow registers them again.
        KeyManager.getInstance().cancelListen(this)
    }

    /**
     * Stores the values and, while attached, listens again on the keys of the new camera.
     */
    fun updateCameraSource(
        cameraIndex: ComponentIndexType,
        lensType: CameraLensType
    ) {
        this.cameraIndex = cameraIndex
        this.lensType = lensType
        // When detached, nothing is listened to and the new index takes effect at the next attach.
        // When attached, the old listeners are cancelled first because they were bound to keys
        // built with the previous index.
        if (isAttachedToWindow) {
            KeyManager.getInstance().cancelListen(this)
            startListeningToIsHighResolutionSupported()
            startListeningToCameraFlatModeSupported()
            startListeningToHighResolutionInfo()
        }
    }

    private fun setupHighResolutionButton() {
        binding.button.setOnClickListener { switchToHighResolutionCameraMode() }
    }

    private fun switchToHighResolutionCameraMode() {
        // Example: when the support flag is true, the flat-mode key gets PHOTO_REGIONAL_SR. When
        // it is false, the camera mode key gets PHOTO_SUPER_RESOLUTION. Either way, the lens and
        // capture area follow only on success.
        if (isFlatCameraModeSupported) {
            KeyManager.getInstance().setValue(
                cameraFlatModeKey,
                CameraFlatMode.PHOTO_REGIONAL_SR,
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        // The lens switch and the capture-area write are both sent right away.
                        // Neither waits for the other's callback, and a failure in one is only
                        // logged.
                        switchToWideLens()

                        setCaptureArea()
                    }

                    override fun onFailure(error: IDJIError) {
                        Logger.logError("Failed to set high resolution flat mode: ${error.description()}, ${error.errorCode()}")
                    }
                })
        } else {
            KeyManager.getInstance().setValue(
                cameraModeKey,
                CameraMode.PHOTO_SUPER_RESOLUTION,
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        switchToWideLens()
                        setCaptureArea()
                    }

                    override fun onFailure(error: IDJIError) {
                        Logger.logError("Failed to set high resolution mode: ${error.description()}, ${error.errorCode()}")
                    }
                })
        }
    }

    private fun startListeningToHighResolutionInfo() {
        processNewHighResolutionInfo(
            KeyManager.getInstance().getValue(highResolutionInfoKey)
        )

        // Same read-then-listen pattern as the other start methods. The listener passes the new
        // value, possibly null, straight through.
        KeyManager.getInstance().listen(highResolutionInfoKey, this) { _, newValue ->
            processNewHighResolutionInfo(newValue)
        }
    }

    private fun processNewHighResolutionInfo(superResolutionInfo: SuperResolutionInfo?) {
        // Null info, for example before the camera reports any, ends processing with nothing done.
        if (superResolutionInfo == null) return

        val captureArea = superResolutionInfo.captureArea
        val maxArea = superResolutionInfo.maxArea
        val info = StringBuilder()
            .append("\n-----------------")
            .append("\nMax area: ")
            .append("(${maxArea.left},${maxArea.top}) (${maxArea.right},${maxArea.bottom})\n")
            .append("Capture area: ")
            .append("(${captureArea.left},${captureArea.top}) (${captureArea.right},${captureArea.bottom})\n")
            .append("Zoom total count: ")
            .append(superResolutionInfo.zoomTotalCount)
            .append("\nCapture column count: ")
            .append(superResolutionInfo.captureColumnCount)
            .append("\nCapture row count: ")
            .append(superResolutionInfo.captureRowCount)
            .append("\nProgress: ")
            .append(superResolutionInfo.progress)
            .append("\nCapture remaining time: ")
            .append(superResolutionInfo.captureRemainingTime)
            .append("\nZoom photos count: ")
            .append(superResolutionInfo.zoomCapturedCount)
            .append("/")
            .append(superResolutionInfo.zoomTotalCount)
            .append("\n-----------------")
    }

    private fun startListeningToIsHighResolutionSupported() {
        // Support is judged from the camera mode range rather than from the super-resolution
        // support key. A missing range counts as an empty list, which hides the widget.
        processNewIsHighResolutionSupported(
            KeyManager.getInstance().getValue(cameraModeRangeKey) ?: emptyList()
        )

        KeyManager.getInstance().listen(cameraModeRangeKey, this) { _, newValue ->
            processNewIsHighResolutionSupported(newValue ?: emptyList())
        }
    }

    private fun processNewIsHighResolutionSupported(supportedModesRage: List<CameraMode>) {
        // Example: a range that contains PHOTO_SUPER_RESOLUTION makes the widget VISIBLE. An empty
        // range makes it GONE, so it takes no layout space.
        visibility = if (supportedModesRage.contains(CameraMode.PHOTO_SUPER_RESOLUTION)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun startListeningToCameraFlatModeSupported() {
        isFlatCameraModeSupported =
            KeyManager.getInstance().getValue(isCameraFlatModeSupportedKey) ?: false

        KeyManager.getInstance()
            .listen(isCameraFlatModeSupportedKey, this) { _, newValue ->
                isFlatCameraModeSupported = newValue ?: false
            }
    }

    private fun switchToWideLens() {
        KeyManager.getInstance().setValue(
            cameraLensKey,
            CameraVideoStreamSourceType.WIDE_CAMERA,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                }

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Failed to switch to wide lens for high res mode: ${error.description()}, ${error.errorCode()}")
                }
            })
    }

    private fun setCaptureArea() {
        // Writes the same fixed rectangle on every switch, replacing whatever capture area the
        // camera held. Only a failure is reported, through the log.
        KeyManager.getInstance().setValue(
            highResolutionCaptureAreaKey,
            DoubleRect4Sides(0.0, 0.0, 1.0, 1.0),
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                }

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Failed to set capture area: ${error.description()}, ${error.errorCode()}")
                }
            })
    }

    private fun initCameraLensType(): CameraLensType {
        // Builds its own key from getComponentIndexType rather than through the getters. A null
        // value from KeyManager passes through the safe cast and yields CAMERA_LENS_DEFAULT.
        val currentCameraLens = (KeyManager.getInstance().getValue(
            KeyTools.createKey(
                CameraKey.KeyCameraVideoStreamSource,
                getComponentIndexType()
            )
        ) as CameraVideoStreamSourceType?)?.toCameraLensType()

        return currentCameraLens ?: CameraLensType.CAMERA_LENS_DEFAULT
    }
}
