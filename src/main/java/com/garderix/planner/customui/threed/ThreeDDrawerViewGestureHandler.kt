package com.garderix.planner.customui.threed

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.garderix.core.common.entities.geo.Point

/**
 * Handles touch gestures of the 3D drawer view.
 *
 * [context] context for the gesture detector
 * [currentCameraStateProvider] provider of the actual camera state
 * [onStateUpdated] should be called to render the result after processing the gesture
 */
class ThreeDDrawerViewGestureHandler(
    val context: Context,
    val currentCameraStateProvider: () -> ThreeDDrawerState,
    val onStateUpdated: () -> Unit,
) {

    private val currentState get() = currentCameraStateProvider()

    private val scaleDetector: ScaleGestureDetector = ScaleGestureDetector(context, ScaleListener())

    fun onTouchEvent(e: MotionEvent): Boolean {
        // The lock is held only while the gesture is applied; the pause below runs unlocked on the
        // calling thread.
        synchronized(this) {
            processTouchEvent(e)
        }

        // don't allow to draw too often
        try {
            // Each event is held for 7 ms before returning; an interrupt ends the pause early and
            // is ignored.
            Thread.sleep(7)
        } catch (e: InterruptedException) {
        }
        return true
    }

    // calls the render callback
    private fun render() {
        onStateUpdated()
    }

    private fun processTouchEvent(e: MotionEvent) {
        // Three fingers pan the camera, and so does one in pan mode; moves without history are dropped.
        if (e.pointerCount == 3 || e.pointerCount == 1 && !currentState.rotateModeOn) {
            if (e.historySize > 0) {
                val state = currentState
                when (e.action) {
                    MotionEvent.ACTION_MOVE -> {
                        val point = findChangeDirection(e)
                        if (Point.ZERO2 != point) {
                            state.cameraState.addPan(
                                PAN_MODEL_CHANGE_FACTOR * state.cameraState.factor() * point.x * REACTION_SPEED_FACTOR.toDouble(),
                                PAN_MODEL_CHANGE_FACTOR * state.cameraState.factor() * point.y * REACTION_SPEED_FACTOR.toDouble()
                            )
                            render()
                        }
                    }
                }
            }
        } else if (e.pointerCount == 2) { // two fingers pressed -> pass scaling to native gesture detector
            scaleDetector.onTouchEvent(e)
        } else if (e.pointerCount == 1) { // one finger -> rotate the model and tilt the camera
            val state = currentState
            when (e.action) {
                MotionEvent.ACTION_MOVE -> {
                    val point = findChangeDirection(e)
                    if (Point.ZERO2 != point) {
                        state.cameraState.addModelRotationAngle((REACTION_SPEED_FACTOR * point.x * ROTATE_MODEL_CHANGE_FACTOR).toFloat())
                        // The vertical delta tilts the camera at half rate with its sign inverted:
                        // y=-10 gives addAngle(5).
                        state.cameraState.addAngle(point.y * CAMERA_ANGLE_CHANGE_FACTOR * ROTATE_MODEL_CHANGE_FACTOR)
                        render()
                    }
                }
            }
        }
    }

    private fun findChangeDirection(e: MotionEvent): Point {
        if (e.historySize > 0) {
            val index = e.historySize - 1
            val x = e.getHistoricalX(index)
            val y = e.getHistoricalY(index)
            // The delta is previous minus current, so signs are reversed: x going from 100 to 110
            // gives -10, which with three fingers pans by 0.002 * factor * -10.
            return Point((x - e.x).toDouble(), (y - e.y).toDouble())
        }
        return Point.ZERO2
    }

    /**
     * Calls when pinch to zoom gesture detected
     */
    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            val state = currentState
            // Pinching in increases the distance and spreading decreases it: 0.9 adds 0.09 *
            // factor, and 1.1 subtracts 0.11 * factor.
            if (scaleFactor < 1) {
                state.cameraState.addDistance(ZOOM_IN_OUT_CHANGE_FACTOR * scaleFactor * state.cameraState.factor() * REACTION_SPEED_FACTOR)
                render()
                return true
            } else if (scaleFactor > 1) {
                state.cameraState.addDistance(ZOOM_IN_OUT_CHANGE_FACTOR * -1 * scaleFactor * state.cameraState.factor() * REACTION_SPEED_FACTOR)
                render()
                return true
            }
            // At exactly 1, returning false lets the detector keep accumulating the span instead
            // of resetting it.
            return false
        }
    }

    companion object {
        private const val CAMERA_ANGLE_CHANGE_FACTOR = -0.5f
        private const val ZOOM_IN_OUT_CHANGE_FACTOR = 0.1f

        private const val REACTION_SPEED_FACTOR = 1f
        private const val ROTATE_MODEL_CHANGE_FACTOR = 1.0f
        private const val PAN_MODEL_CHANGE_FACTOR = 0.002
    }
}
