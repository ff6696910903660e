/*
 * Shows the remaining time and photo count of a super-resolution ("High-Res Grid") capture over
 * the camera view, and announces the start of a multi-photo grid once through a system alert.
 * Camera-mode updates decide whether the whole widget is shown, and super-resolution info updates
 * fill and show the two text fields. Both paths share the current keys, the lens type and the
 * announce flag. Listening starts on attach and ends on detach, and updateCameraSource swaps all
 * keys to another camera index while keeping that lifecycle.
 */
package com.garderix.djiv5.ui.widgets.superresolution

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.djiv5.databinding.SuperResolutionInfoWidgetBinding
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.ui.widgets.utils.toCameraLensType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.SuperResolutionInfo
import dji.sdk.keyvalue.value.camera.SuperResolutionState
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.manager.KeyManager

import java.util.concurrent.TimeUnit

/**
 * The constructor only inflates the layout and resolves keys and lens type; no listening happens
 * until the view is attached.
 */
class SuperResolutionInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attaches the inflated layout to this FrameLayout, so timeLeft and photosLeft are children of
     * this widget.
     */
    private val binding = SuperResolutionInfoWidgetBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * All three keys are built for the camera index resolved from the product type at
     * construction, and rebuilt when the camera source is updated.
     */
    private var lensKey = KeyTools.createKey(
        CameraKey.KeyCameraVideoStreamSource,
        getComponentIndexType()
    )

    private var cameraModeKey = KeyTools.createKey(
        CameraKey.KeyCameraMode,
        getComponentIndexType()
    )

    private var superResolutionInfoKey = KeyTools.createKey(
        CameraKey.KeySuperResolutionInfo, getComponentIndexType()
    )

    /**
     * Kept beside the keys so the index they were built for is on record after updateCameraSource.
     */
    private var cameraIndex = getComponentIndexType()
    /**
     * Read once from the video stream source key, falling back to CAMERA_LENS_DEFAULT; it is not
     * listened to, so it changes only through updateCameraSource.
     */
    private var lensType = initCameraLensType()

    /**
     * Guards the start alert so it is posted once per capture, until an update shows the capture
     * has moved past its first photo or stopped.
     */
    private var startAnnounced = false

    /**
     * The camera mode listener goes first because its visibility pass also pushes the current
     * super-resolution info into the text fields.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startListeningToCameraMode()
        startListeningToSuperResolutionInfo()
    }

    /**
     * Cancels every listener registered with this widget as holder, which covers both keys.
     */
    override fun onDetachedFromWindow() {
        KeyManager.getInstance().cancelListen(this)
        super.onDetachedFromWindow()
    }

    /**
     * Listeners on the old keys are cancelled before the keys are rebuilt, so no callback for the
     * previous camera can arrive afterwards.
     */
    fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        this.cameraIndex = cameraIndex
        this.lensType = lensType
        KeyManager.getInstance().cancelListen(this)
        lensKey = KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, cameraIndex)
        cameraModeKey = KeyTools.createKey(CameraKey.KeyCameraMode, cameraIndex)
        superResolutionInfoKey = KeyTools.createKey(CameraKey.KeySuperResolutionInfo, cameraIndex)
        // When detached, onAttachedToWindow registers on the new keys later, so registering here
        // would only duplicate it.
        if (isAttachedToWindow) {
            startListeningToCameraMode()
            startListeningToSuperResolutionInfo()
        }
        // Applies the new lens to visibility even when detached, so a widget switched to a
        // non-wide lens is hidden at once.
        processNewWidgetVisibility(getCurrentCameraMode())
    }

    private fun startListeningToSuperResolutionInfo() {
        // Pushes the cached value first so the fields are filled before the first change event
        // arrives.
        processNewSuperResolutionInfo(getCurrentSuperResolutionInfo())
        KeyManager.getInstance().listen(
            superResolutionInfoKey,
            this
        ) { _, newValue ->
            processNewSuperResolutionInfo(newValue)
        }
    }

    /**
     * A null info hides both text fields; a non-null one fills and shows them, even while
     * processNewWidgetVisibility keeps the widget itself hidden.
     */
    private fun processNewSuperResolutionInfo(info: SuperResolutionInfo?) {
        val visibility = if (info != null) View.VISIBLE else View.GONE

        if (info != null) {
            binding.timeLeft.text = getTimeAsString(info.captureRemainingTime)
            // Photos left is the grid total minus those already taken, e.g. 9 total and 1 captured
            // shows "8".
            binding.photosLeft.text = (info.zoomTotalCount - info.zoomCapturedCount).toString()
        }

        binding.timeLeft.visibility = visibility
        binding.photosLeft.visibility = visibility

        // Re-arms the announcement on any real update that is not "in progress with one photo", so
        // a later grid can announce again; a null info leaves the flag as it is.
        if (info != null && (info.status != SuperResolutionState.IN_PROGRESS || info.zoomCapturedCount != 1)) {
            startAnnounced = false
        }

        if (info?.status == SuperResolutionState.IN_PROGRESS) {
            info.zoomCapturedCount?.let {
                // Fires once when an update first reports one captured photo of a multi-photo
                // grid, so a single-photo capture never announces.
                if (it == 1 && (info.zoomTotalCount > 1) && !startAnnounced) { // announce sr has started
                    startAnnounced = true
                    FlightControllerDroneDataApi.postSystemAlert(
                        SystemAlert(
                            message = "High-Res Grid shooting in progress. Avoid operating remote controller",
                            warningLevel = WarningLevel.NORMAL,
                            type = AlertType.SuperResolutionStarted,
                            dismissParam = DismissParam(
                                autoDismiss = true,
                                seconds = 5
                            ),
                            purpose = AlertPurpose.GENERAL
                        )
                    )
                }
            }
        }
    }

    /**
     * Reads the current mode before listening so visibility is right even if the mode never
     * changes.
     */
    private fun startListeningToCameraMode() {
        processNewWidgetVisibility(getCurrentCameraMode())
        KeyManager.getInstance().listen(
            cameraModeKey,
            this
        ) { _, cameraMode ->
            processNewWidgetVisibility(cameraMode)
        }
    }

    /**
     * Visible only in super-resolution photo mode with the wide lens; in every other case the info
     * fields are cleared through the null path as well.
     */
    private fun processNewWidgetVisibility(cameraMode: CameraMode?) {
        val visibility = if (cameraMode == CameraMode.PHOTO_SUPER_RESOLUTION
            && lensType == CameraLensType.CAMERA_LENS_WIDE) {
            processNewSuperResolutionInfo(getCurrentSuperResolutionInfo())
            View.VISIBLE
        } else {
            processNewSuperResolutionInfo(null)
            View.GONE
        }
        this.visibility = visibility
    }

    private fun getCurrentSuperResolutionInfo(): SuperResolutionInfo? {
        return KeyManager.getInstance().getValue(superResolutionInfoKey)
    }

    private fun getCurrentCameraMode(): CameraMode? {
        return KeyManager.getInstance().getValue(cameraModeKey)
    }

    /**
     * Formats whole seconds with the shortest form: 3725 gives "01:02:05", 125 gives "02:05", 45
     * gives "00:45".
     */
    private fun getTimeAsString(time: Int): String {
        val hours = TimeUnit.SECONDS.toHours(time.toLong())
        val minutes = TimeUnit.SECONDS.toMinutes(time.toLong()) % 60
        val seconds = TimeUnit.SECONDS.toSeconds(time.toLong()) % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else if (minutes > 0) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("00:%02d", seconds)
        }
    }

    /**
     * Uses lensKey, so it must run after that field is initialised; the declaration order of the
     * fields provides this.
     */
    private fun initCameraLensType(): CameraLensType {
        return KeyManager.getInstance().getValue(lensKey)?.toCameraLensType()
            ?: CameraLensType.CAMERA_LENS_DEFAULT
    }
}
