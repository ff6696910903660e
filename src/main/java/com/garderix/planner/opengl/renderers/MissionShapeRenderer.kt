/*
 * Turns a mission's waypoints into OpenGL vertex data once, at construction, and draws it each
 * frame as a line strip plus colored points. The init block runs the coordinate calculation, which
 * shifts altitudes, normalizes each position through the simulator bounds and splits the result
 * into the line, the regular/calibration/control points and single liftoff and landing points. The
 * same pass records the shortest nonzero gap between consecutive significant points. draw then
 * renders the line with the line program and the points with the separate point program.
 */
package com.garderix.planner.opengl.renderers

import android.opengl.GLES31
import com.garderix.core.common.entities.AtomicDouble
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.utils.asPoint
import com.garderix.planner.opengl.OpenGLColor
import com.garderix.planner.opengl.SimulatorBounds
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import java.nio.FloatBuffer

/**
 * The two program handles serve different passes: program draws the mission line, pointProgram
 * draws every waypoint marker.
 */
class MissionShapeRenderer(
    program: Int,
    private val pointProgram: Int,
    bounds: SimulatorBounds,
    mission: Mission,
    private val relativeAltShift: Double,
    private val lineColor: OpenGLColor,
    skipGroundPoints: Boolean
) : ShapeRenderer(program, bounds) {
    /**
     * Smallest positive distance, in normalized coordinates, between consecutive regular,
     * calibration or control waypoints. The init block overwrites the 0.0 here, and the value
     * stays Double.MAX_VALUE when fewer than two such waypoints are at distinct positions.
     */
    var minDistanceInOpenGlCoordinates: Double = 0.0
        private set
    private val lineVertexBuffer: FloatBuffer
    private val lineVertexCount: Int
    private var significantPointsVertexBuffer: FloatBuffer? = null
    private var pointVertexCount: Int = 0
    private val liftoffPointVertexBuffer: FloatBuffer?
    private val landingPointVertexBuffer: FloatBuffer?

    private class MissionVertices(val line: FloatArray, val significantWps: FloatArray, val liftoffWp: FloatArray?, val landingWp: FloatArray?)

    init {
        // The line and marker buffers are built only here, so they do not follow later changes to
        // the mission.
        val missionCoordinates = calculateCoordinatesForMissionLineAndSignificantWps(mission, skipGroundPoints)
        lineVertexBuffer = initFloatBuffer(missionCoordinates.line)
        // Each vertex takes three floats (x, y, z), so the float count divided by three is the
        // vertex count passed to glDrawArrays.
        lineVertexCount = (missionCoordinates.line.size / 3)

        significantPointsVertexBuffer = initFloatBuffer(missionCoordinates.significantWps)
        pointVertexCount = (missionCoordinates.significantWps.size / 3)

        // Null when the mission has no waypoint of that type; draw then skips that marker.
        liftoffPointVertexBuffer = missionCoordinates.liftoffWp?.let(::initFloatBuffer)
        landingPointVertexBuffer = missionCoordinates.landingWp?.let(::initFloatBuffer)
    }

    /**
     * Calculates the coordinates of the mission line (all waypoints) and, separately, the coordinates of the
     * regular, calibration and control waypoints and of the liftoff/landing waypoints, which are rendered
     * as points with their own colors.
     */
    private fun calculateCoordinatesForMissionLineAndSignificantWps(mission: Mission, skipGroundPoints: Boolean): MissionVertices {
        var waypoints = mission.waypoints
        var liftoffPointCoords: FloatArray? = null
        var landingPointCoords: FloatArray? = null

        val bounds = bounds
        val zNormalization = mission.zNormalization
        val zNorm = bounds.zNorm
        val atomicmDiff = AtomicDouble(0.0)

        // Altitudes are rebased only when both the mission and the bounds carry a normalization
        // value; otherwise the waypoints are used as stored.
        if (zNormalization != null && zNorm != null) {
            // Example: bounds zNorm 500 and mission aslMeters 480 give mDiff 20, so a waypoint at
            // altitude 100 becomes 80 before relativeAltShift is added.
            val mDiff = zNorm - zNormalization.aslMeters
            atomicmDiff.set(-mDiff)
            val updatedWaypoints = mission.waypoints.list.map { waypoint -> waypoint.replaceAltitude(waypoint.position.altitude  - mDiff) }
            waypoints = WaypointList(updatedWaypoints)
        }

        val missionLineCoords = ArrayList<Float>(waypoints.size() * 3)
        // Sized up front by counting the same three types the loop writes, so three floats per
        // matching waypoint fill it exactly.
        val significantPoints = FloatArray(
            waypoints.list.count { waypoint ->
                waypoint.type == Waypoint.Type.REGULAR ||
                    waypoint.type == Waypoint.Type.CALIBRATION ||
                    waypoint.type == Waypoint.Type.CONTROL
            } * 3
        )

        var previousPoint: Point? = null // mainly for minimal segment distance calc
        var significantPointIndex = 0
        // Starts at Double.MAX_VALUE so the first positive gap always replaces it.
        var minDistance = Double.MAX_VALUE
        waypoints.list.forEach { waypoint ->
            val (_, position, type) = waypoint
            val p1Shifted = position.asPoint()
            // relativeAltShift raises every point, liftoff and landing included, before
            // normalization into OpenGL coordinates.
            val p1Raised = p1Shifted.to3Point(p1Shifted.z + relativeAltShift)
            val p1 = bounds.normalizePointCoordinates(p1Raised)
            // Liftoff and landing join the line but also get their own single-point arrays; if a
            // type occurs more than once, the last occurrence overwrites the earlier one.
            // Waypoints of any other type are left out of both the line and the markers.
            if (type == Waypoint.Type.LIFTOFF || type == Waypoint.Type.LANDING) {
                if (type == Waypoint.Type.LIFTOFF) {
                    writePointCoordinates(p1, missionLineCoords)
                    liftoffPointCoords = FloatArray(3).also { writePointCoordinates(p1, it, 0) }
                } else {
                    writePointCoordinates(p1, missionLineCoords)
                    landingPointCoords = FloatArray(3).also { writePointCoordinates(p1, it, 0) }
                }
            } else if (type == Waypoint.Type.REGULAR ||
                type == Waypoint.Type.CALIBRATION ||
                type == Waypoint.Type.CONTROL
            ) {
                writePointCoordinates(p1, missionLineCoords)
                // The returned index is where the next significant point's coordinates are
                // written.
                significantPointIndex = writePointCoordinates(p1, significantPoints, significantPointIndex)
                val p2 = previousPoint
                // Gaps are measured only between consecutive significant points, so a liftoff or
                // landing point between them does not split or shorten a gap.
                if (p2 != null) {
                    val currentMinDistance = p2.distanceFrom(p1)
                    // coincident points are ignored
                    if (currentMinDistance > 0.0) {
                        minDistance = minOf(minDistance, currentMinDistance)
                    }
                }
                previousPoint = p1
            }
        }

        // Copies the boxed ArrayList<Float> into a primitive FloatArray for the vertex buffer.
        val finalMissionLine = FloatArray(missionLineCoords.size)
        missionLineCoords.forEachIndexed { index, value ->
            finalMissionLine[index] = value
        }
        minDistanceInOpenGlCoordinates = minDistance
        return MissionVertices(finalMissionLine, significantPoints, liftoffPointCoords, landingPointCoords)
    }

    override fun draw(
        modelRotationAngle: Float,
        viewMatrix: FloatArray,
        mvpMatrix: FloatArray,
        projectionMatrix: FloatArray,
        lightPositionInEyeSpace: FloatArray,
    ) {// Use the OpenGL program
        GLES31.glUseProgram(program)
        // get handle to vertex shader's vPosition member
        val positionHandle = GLES31.glGetAttribLocation(program, "vPosition").also {
            // Enable a handle to the line vertices
            GLES31.glEnableVertexAttribArray(it)
            // Prepare the line coordinate data
            GLES31.glVertexAttribPointer(
                /* indx = */ it,
                /* size = */ 3,
                /* type = */ GLES31.GL_FLOAT,
                /* normalized = */ false,
                /* stride = */ 12,
                /* ptr = */ lineVertexBuffer
            )
        }
        // Set color for drawing the line
        GLES31.glUniform4fv(GLES31.glGetUniformLocation(program, "vColor"), 1, lineColor.color, 0)
        // Apply the projection and view transformation
        GLES31.glUniformMatrix4fv(
            /* location = */ GLES31.glGetUniformLocation(program, "uMVPMatrix"),
            /* count = */ 1,
            /* transpose = */ false,
            /* value = */ mvpMatrix,
            /* offset = */ 0
        )
        // Draw the mission line
        GLES31.glLineWidth(LINE_WIDTH)
        // GL_LINE_STRIP joins each vertex to the next in waypoint order, so the line follows the
        // mission sequence.
        GLES31.glDrawArrays(GLES31.GL_LINE_STRIP, 0, lineVertexCount)
        // Restores the default width so later line drawing is not done at LINE_WIDTH.
        GLES31.glLineWidth(1f)
        // Disable vertex array
        GLES31.glDisableVertexAttribArray(positionHandle)

        // Markers are drawn after the line, each call with pointProgram; liftoff and landing each
        // pass a count of one vertex.
        significantPointsVertexBuffer?.let {
            drawPoints(pointProgram, mvpMatrix, it, pointVertexCount, COLOR_REGULAR)
        }
        liftoffPointVertexBuffer?.let {
            drawPoints(pointProgram, mvpMatrix, it, 1, COLOR_LIFTOFF)
        }
        landingPointVertexBuffer?.let {
            drawPoints(pointProgram, mvpMatrix, it, 1, COLOR_LANDING)
        }
    }

    companion object {
        private const val LINE_WIDTH = 3f
        private val COLOR_REGULAR = OpenGLColor.WHITE
        private val COLOR_LIFTOFF = OpenGLColor.GREEN
        private val COLOR_LANDING = OpenGLColor.RED
    }
}
