/*
 * Turns touches on the live view into camera and gimbal commands through KeyManager. onTouchEvent
 * records the down point and, while interaction is on, treats movement past the touch slop as a
 * drag. A drag sends gimbal speeds and shows the drag; lifting ends it with a stop command. A
 * touch lifted without a drag is a tap. Its point is scaled to fractions of the view size and sent
 * as the spot metering point or focus target, with a marker shown. The enable flags pick the mode,
 * and updateCameraSource picks the camera, lens and gimbal index addressed.
 */
package com.garderix.djiv5.ui.cameracore

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.ExposureMeteringWidget
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.FocusTargetView
import com.garderix.djiv5.ui.cameracore.widget.fpvinteraction.GimbalControlView
import com.garderix.djiv5.ui.core.base.ICameraIndex
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.common.DoublePoint2D
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.sdk.keyvalue.value.gimbal.GimbalSpeedRotation
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import kotlin.math.hypot

/** Gimbal speed, in degrees per second, for a drag across the whole view. */
private const val MAX_GIMBAL_SPEED = 30.0

/**
 * The touch layer over the live view. A tap meters exposure at the spot (spot metering on) or
 * focuses there (touch focus on); a drag, while interaction is on, turns the gimbal at a speed
 * that grows with the drag. Tap points go to the camera in coordinates from 0 to 1.
 */
abstract class FPVInteractionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ICameraIndex {
    private var cameraIndex: ComponentIndexType = getComponentIndexType()
    private var lensType: CameraLensType = CameraLensType.CAMERA_LENS_DEFAULT
    private var interactionEnabled = false
    private var touchFocusEnabled = false
    private var spotMeteringEnabled = false
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    /**
     * Scaled touch slop in pixels for this display; a move must exceed it before it counts as a
     * drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    protected abstract val focusTargetView: FocusTargetView
    protected abstract val exposureMeteringWidget: ExposureMeteringWidget
    protected abstract val gimbalControlView: GimbalControlView

    fun setInteractionEnabled(enabled: Boolean) {
        interactionEnabled = enabled
    }

    fun setTouchFocusEnabled(enabled: Boolean) {
        touchFocusEnabled = enabled
    }

    fun setSpotMeteringEnabled(enabled: Boolean) {
        spotMeteringEnabled = enabled
    }

    override fun getCameraIndex(): ComponentIndexType = cameraIndex

    override fun getLensType(): CameraLensType = lensType

    /**
     * Later metering, focus and gimbal commands use the new index and lens.
     */
    override fun updateCameraSource(cameraIndex: ComponentIndexType, lensType: CameraLensType) {
        this.cameraIndex = cameraIndex
        this.lensType = lensType
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With every mode off, the down event is not consumed, so the rest of the gesture goes to
        // the views beneath.
        if (!interactionEnabled && !touchFocusEnabled && !spotMeteringEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragging = false
            }
            // Example: with a slop of 24 px, a move from (100, 100) to (110, 120) is about 22.4 px
            // and stays a tap, while (100, 130) is 30 px and starts a drag. Once dragging, later
            // moves skip the distance check.
            MotionEvent.ACTION_MOVE -> if (interactionEnabled &&
                (dragging || hypot(event.x - downX, event.y - downY) > touchSlop)
            ) {
                dragging = true
                gimbalControlView.show(downX, downY, event.x, event.y)
                // Each move sends a fresh speed measured from the down point, not from the
                // previous move, so holding still away from it keeps the gimbal turning.
                rotateGimbal((downY - event.y) / height, (event.x - downX) / width)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                gimbalControlView.hide()
                // Zero speed is sent on release or cancel so the gimbal stops.
                rotateGimbal(0f, 0f)
            } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                onTap(event.x, event.y)
            }
        }
        return true
    }

    private fun onTap(x: Float, y: Float) {
        // Guarded because the point below divides by the view size.
        if (width == 0 || height == 0) return
        // Example: a tap at (960, 270) on a 1920 by 1080 view gives (0.5, 0.25).
        val point = DoublePoint2D((x / width).toDouble(), (y / height).toDouble())
        // Spot metering wins when both it and touch focus are on.
        if (spotMeteringEnabled) {
            setCameraPoint(CameraKey.KeySpotMeteringPoint, point)
            exposureMeteringWidget.showAt(x, y)
        } else if (touchFocusEnabled) {
            setCameraPoint(CameraKey.KeyCameraFocusTarget, point)
            focusTargetView.showAt(x, y)
        }
    }

    private fun setCameraPoint(keyInfo: DJIKeyInfo<DoublePoint2D>, point: DoublePoint2D) {
        KeyManager.getInstance().setValue(
            KeyTools.createCameraKey(keyInfo, cameraIndex, lensType),
            point,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {}

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Failed to set ${keyInfo.name}: ${error.description()}")
                }
            },
        )
    }

    /** Fractions of the view dragged: up turns the gimbal up, right turns it right. */
    private fun rotateGimbal(pitchFraction: Float, yawFraction: Float) {
        // Example: dragging 540 px up on a 1080 px tall view gives a pitch of 0.5 × 30 = 15
        // degrees per second, and dragging 480 px right on a 1920 px wide view gives a yaw of 7.5.
        val rotation = GimbalSpeedRotation().apply {
            pitch = pitchFraction * MAX_GIMBAL_SPEED
            yaw = yawFraction * MAX_GIMBAL_SPEED
            roll = 0.0
        }
        KeyManager.getInstance().performAction(
            KeyTools.createKey(GimbalKey.KeyRotateBySpeed, cameraIndex),
            rotation,
            object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                override fun onSuccess(result: EmptyMsg?) {}

                override fun onFailure(error: IDJIError) {
                    Logger.logError("Failed to rotate the gimbal: ${error.description()}")
                }
            },
        )
    }
}
