package com.garderix.core.implementation.adapters.mission.logic.virtstick

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiDataHandler
import com.garderix.core.implementation.adapters.camera.CameraSpiDataHandler
import com.garderix.core.implementation.adapters.gimbal.GimbalSpiDataHandler
import com.garderix.shared.entities.Matrix3D
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * Turns each FPV screen touch into a horizontal shift vector and adds it to the aircraft position,
 * using the touched point on the calibration point's altitude plane.
 */
class CalibrationManager(
    private val pointToMakeCalibrationOn: Point3d,
    private val aircraftDataSpi: AircraftSpiDataHandler,
    private val cameraSpiDataHandler: CameraSpiDataHandler,
    private val droneProfileTranslator: DroneProfileTranslator,
    private val gimbalSpiDataHandler: GimbalSpiDataHandler?
) {
    private var compositeDisposable = CompositeDisposable()

    init {
        startObservingFpvClickEvents(cameraSpiDataHandler)
    }

    private fun startObservingFpvClickEvents(cameraSpiDataHandler: CameraSpiDataHandler) {
        compositeDisposable.add(cameraSpiDataHandler.fpvTouch.flowable
            .subscribe({ clickPoint ->
                try {
                    val droneCurrentPositionGeo = aircraftDataSpi.calibratedAircraftPosition.value
                    val gimbalPitch = gimbalSpiDataHandler?.gimbalPitchDegrees?.value
                    // Touches are ignored while position or gimbal pitch is unknown, and always when
                    // no gimbal handler is given.
                    if (droneCurrentPositionGeo != null && gimbalPitch != null) {
                        // Requires a connected lens profile: otherwise the throw is caught below
                        // and only this touch is skipped.
                        val shiftVectorIfPresent: Point2d? = generateShiftVectorFromScreenTouch(
                            screenCoordinates = clickPoint,
                            dronePositionGeo = droneCurrentPositionGeo,
                            gimbalOrientation = gimbalPitch,
                            calibrationPointGeo = pointToMakeCalibrationOn,
                            droneProfileTranslator.connectedLensProfile!!
                        )
                        // A null shift is still reported, as a zero vector.
                        val shiftVector = shiftVectorIfPresent?.to3Point(0.0) ?: Point3d.ZERO
                        aircraftDataSpi.addShiftVector(shiftVector)
                    }
                } catch (e: Exception) {
                }
            }, {}))
    }

    //creates cartesian vector shift between drone position and intersection of point at FPV touch plane
    private fun generateShiftVectorFromScreenTouch(
        screenCoordinates: Point2d, //in fpv screen coordinates
        dronePositionGeo: PointWithOrientation,
        gimbalOrientation: Double,
        calibrationPointGeo: Point3d,
        profileLens: ProfileLens
    ): Point2d? {
        // The drone sits at the origin of its own frame, so the calibration point is expressed
        // relative to it.
        val dronePositionCartesian = Point.ZERO3.to3Point(dronePositionGeo.point3d.altitude)
        val calibrationPointCartesianDrone =
            GeoUtils.geoToCartesianMeters(dronePositionGeo.point3d, calibrationPointGeo)
        val screenWidth = cameraSpiDataHandler.getVideoFeedWidth()
        val screenHeight = cameraSpiDataHandler.getVideoFeedHeight()
        // Height above the calibration point, used as the depth of the plane the touch ray hits.
        val altitude = (dronePositionCartesian.altitude - calibrationPointCartesianDrone.altitude)
        // At or below that plane the ray cannot reach it, so no shift is produced.
        if (altitude <= 0) return Point2d.ZERO
        //rad
        val horizontalViewAngleRad = Math.toRadians(profileLens.horizontalAngleDegrees.toDouble())
        val verticalViewAngleRad = Math.toRadians(profileLens.verticalAngleDegrees.toDouble())

        // Focal length in pixels: a 1920-wide feed with a 90° horizontal angle gives 1920 / (2 *
        // tan 45°) = 960.
        val fx =
            screenWidth / (2 * tan(horizontalViewAngleRad / 2))
        val fy =
            screenHeight / (2 * tan(verticalViewAngleRad / 2))
        val cx = screenWidth / 2.0
        val cy = screenHeight / 2.0
        val matrix = Matrix3D(
            fx, 0.0, cx,
            0.0, fy, cy,
            0.0, 0.0, 1.0
        )
        val fpvTouchPoint = Point(screenCoordinates.x, screenCoordinates.y, 1.0).asPoint3d()
        // The determinant is fx * fy, nonzero for a nonzero feed size and angle.
        val inverse = matrix.inverse()!!
        // Pixel to ray with z = 1: a touch at (cx, cy) gives (0, 0, 1), the camera's axis.
        val v2 = inverse.multiplyWithVector(fpvTouchPoint)
        // Tilts the ray by the gimbal's angle from straight down (pitch -90°), so that z points down
        // and y backward; a centre touch yields a zero shift only when looking straight down.
        val tilt = Math.toRadians(gimbalOrientation + 90)
        val rayY = v2.y * cos(tilt) - v2.z * sin(tilt)
        val rayZ = v2.y * sin(tilt) + v2.z * cos(tilt)
        // A ray at or above the horizon never reaches the plane, so no shift is produced.
        if (rayZ <= 0) return Point2d.ZERO
        val pFin = Point3d(v2.x, rayY, rayZ).multiply(altitude / rayZ)
        // Rotates the level offset by yaw, converted from degrees clockwise from north to
        // radians.
        val angle = dronePositionGeo.yaw.clockwiseFromNorthDegrees * Math.PI / 180
        val pFinX = pFin.x * cos(angle) - pFin.y * sin(angle)
        val pFinY = pFin.x * sin(angle) + pFin.y * cos(angle)
        return Point2d(pFinX, -pFinY)
    }

    /**
     * The composite is never recreated, so touches stay unhandled after this.
     */
    fun dispose() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }


}
