// Stand-in for the Mapbox Maps SDK's gestures plugin (not served), written from the app's calls.
// The map view's touches go through the served mapbox-android-gestures detectors: a confirmed single tap
// reports the coordinate under it to the click listeners (until one consumes it); a move pans the camera
// unless a move listener consumes it; a pinch zooms about its focal point. Move and scale listeners hear
// begin, progress and end. The map has no rotation gesture, so rotateEnabled only keeps its setting.
package com.mapbox.maps.plugin.gestures

import android.graphics.PointF
import android.view.MotionEvent
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.log2

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

interface OnScaleListener {
    fun onScaleBegin(detector: StandardScaleGestureDetector)
    fun onScale(detector: StandardScaleGestureDetector)
    fun onScaleEnd(detector: StandardScaleGestureDetector)
}

class GesturesPlugin internal constructor(mapView: MapView) {
    var rotateEnabled = true
    private val map = mapView.getMapboxMap()
    private val clickListeners = CopyOnWriteArrayList<OnMapClickListener>()
    private val moveListeners = CopyOnWriteArrayList<OnMoveListener>()
    private val scaleListeners = CopyOnWriteArrayList<OnScaleListener>()
    private var lastFocal = PointF()

    private val gesturesManager = AndroidGesturesManager(mapView.context).apply {
        // Only the confirmed single tap is handled here, so a double tap does not zoom in and a
        // quick swipe has no fling, unlike Mapbox's own gestures plugin, which does both by
        // default.
        setStandardGestureListener(object : StandardGestureDetector.SimpleStandardOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val point = map.coordinateForPixel(ScreenCoordinate(e.x.toDouble(), e.y.toDouble()))
                clickListeners.any { it.onMapClick(point) }
                return true
            }
        })
        setMoveGestureListener(object : MoveGestureDetector.OnMoveGestureListener {
            override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                lastFocal = PointF(detector.focalPoint.x, detector.focalPoint.y)
                moveListeners.forEach { it.onMoveBegin(detector) }
                return true
            }

            override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                val focal = detector.focalPoint
                if (moveListeners.none { it.onMove(detector) }) {
                    map.moveBy(ScreenCoordinate((focal.x - lastFocal.x).toDouble(), (focal.y - lastFocal.y).toDouble()))
                }
                lastFocal = PointF(focal.x, focal.y)
                return true
            }

            // The velocities are ignored, so the camera stays where the last onMove left it when
            // the fingers lift.
            override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                moveListeners.forEach { it.onMoveEnd(detector) }
            }
        })
        setStandardScaleGestureListener(object : StandardScaleGestureDetector.StandardOnScaleGestureListener {
            override fun onScaleBegin(detector: StandardScaleGestureDetector): Boolean {
                scaleListeners.forEach { it.onScaleBegin(detector) }
                return true
            }

            // Each step adds log2 of the step's scale factor to the zoom: a factor of 2 adds one
            // zoom level and 0.5 takes one away.
            override fun onScale(detector: StandardScaleGestureDetector): Boolean {
                map.setCamera(
                    CameraOptions.Builder()
                        .zoom(map.cameraState.zoom + log2(detector.scaleFactor.toDouble()))
                        .anchor(ScreenCoordinate(detector.focalPoint.x.toDouble(), detector.focalPoint.y.toDouble()))
                        .build(),
                )
                scaleListeners.forEach { it.onScale(detector) }
                return true
            }

            override fun onScaleEnd(detector: StandardScaleGestureDetector, velocityX: Float, velocityY: Float) {
                scaleListeners.forEach { it.onScaleEnd(detector) }
            }
        })
    }

    fun addOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.add(listener)
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun addOnScaleListener(listener: OnScaleListener) {
        scaleListeners.add(listener)
    }

    internal fun onTouchEvent(event: MotionEvent): Boolean = gesturesManager.onTouchEvent(event)
}

val MapView.gestures: GesturesPlugin get() = gesturesPlugin
