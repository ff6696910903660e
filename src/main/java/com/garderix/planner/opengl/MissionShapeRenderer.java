/*
 * Draws a mission's flight path as one connected line strip, then marks significant waypoints, the
 * liftoff point and the landing point as colored dots. All geometry is computed once in the
 * constructor. Waypoints from every drone plan are shifted in altitude, normalized through the
 * simulator bounds and written into flat float arrays, optionally with extra points on the
 * platform below liftoff and landing. draw only uploads these buffers, using the point program for
 * the dots. The smallest spacing between consecutive significant waypoints is exposed through
 * getMinDistanceInOpenGlCoordinates.
 */
package com.garderix.planner.opengl;

import android.opengl.GLES31;

import com.garderix.core.common.entities.AtomicDouble;
import com.garderix.core.common.entities.area.AreaZNormalization;
import com.garderix.core.common.entities.drone.DronePlan;
import com.garderix.core.common.entities.drone.DronePlanGroup;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.geo.Position3d;
import com.garderix.core.common.entities.launch.LaunchMissionEndAction;
import com.garderix.core.common.entities.launch.LaunchParams;
import com.garderix.core.common.entities.mission.Mission;
import com.garderix.core.common.entities.mission.MissionType;
import com.garderix.core.common.entities.waypoints.Waypoint;
import com.garderix.core.common.entities.waypoints.WaypointType;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class MissionShapeRenderer extends ShapeRenderer {

    private static final float LINE_WIDTH = 3f;
    private static final OpenGLColor COLOR_REGULAR = OpenGLColor.WHITE;
    private static final OpenGLColor COLOR_LIFTOFF = OpenGLColor.RED;
    private static final OpenGLColor COLOR_LANDING = OpenGLColor.GREEN;

    private final FloatBuffer lineVertexBuffer;
    private final int lineVertexCount;

    /**
     * Non-final because it is assigned only inside a branch of the constructor; draw skips it when
     * it is null.
     */
    private FloatBuffer significantPointsVertexBuffer;
    private int pointVertexCount;

    private final FloatBuffer liftoffPointVertexBuffer;
    private final FloatBuffer landingPointVertexBuffer;
    private final int pointProgram;
    private final OpenGLColor lineColor;
    private final double relativeAltShift;
    /**
     * Starts at 0 and is overwritten while the vertices are computed.
     */
    private double minDistanceInOpenGlCoordinates;
    private Position3d startPosition = null;


    public MissionShapeRenderer(int program,
                                int pointProgram,
                                SimulatorBounds bounds,
                                Mission mission,
                                double relativeAltShift,
                                OpenGLColor lineColor,
                                Position3d startPosition
    ) {
        super(program, bounds);
        this.pointProgram = pointProgram;
        this.lineColor = lineColor;
        this.relativeAltShift = relativeAltShift;
        this.minDistanceInOpenGlCoordinates = 0;

        // Uses the start position argument, because the field is assigned only afterwards.
        MissionVertices missionVertices = calculateCoordinatesForMissionLineAndSignificantWps(mission, startPosition);
        lineVertexBuffer = initFloatBuffer(missionVertices.line);
        lineVertexCount = missionVertices.line.length / 3;

        if (isMissionsWithWaypoints(mission.getMissionType())) {
            significantPointsVertexBuffer = initFloatBuffer(missionVertices.significantWps);
            pointVertexCount = missionVertices.significantWps.length / 3;
        }

        // Null when no liftoff or landing waypoint was kept, and draw then leaves that dot out.
        liftoffPointVertexBuffer = missionVertices.liftoffWp == null ? null : initFloatBuffer(missionVertices.liftoffWp);
        landingPointVertexBuffer = missionVertices.landingWp == null ? null : initFloatBuffer(missionVertices.landingWp);

        this.startPosition = startPosition;
    }


    /**
     * Fills the line, significant-point, liftoff and landing arrays in one pass over every plan's
     * waypoints, in plan order.
     */
    private MissionVertices calculateCoordinatesForMissionLineAndSignificantWps(Mission mission, Position3d startPosition) {
        DronePlanGroup dronePlans = mission.getDronePlans();
        MissionType type = mission.getMissionType();

        SimulatorBounds bounds = this.getBounds();
        AreaZNormalization areaZNorm = mission.getAreaZNormalization();
        Double boundsZNorm = bounds.getZNorm();

        AtomicDouble zShift = new AtomicDouble(0.0);

        // When both the area and the bounds have a vertical reference, every waypoint altitude is
        // lowered by their difference and the platform height becomes minus that difference.
        // Example: a bounds reference of 120 and an area ASL of 100 give diff 20. A waypoint at
        // 150 then moves to 130, and platform points sit at z = -20 before normalization.
        if (areaZNorm != null && boundsZNorm != null) {
            double diff = boundsZNorm - areaZNorm.getAslMeters();
            zShift.set(-diff);
            dronePlans = new DronePlanGroup.Builder()
                    .addAll(StreamSupport.stream(dronePlans.getPlans())
                        .map(plan -> plan.replaceWaypointList(plan.getWaypoints().replaceWaypointsWithFilter(wp -> true, wp -> wp.replaceAltitude(wp.getPosition().getAltitude() - diff))))
                        .collect(Collectors.toList())
                    ).build();
        }

        int missionPointCount = dronePlans.getWaypointCount();


        // Platform points are the points at platform height directly below liftoff and landing.
        // They are added for every type except FLIGHT_GENERATED_SIM, and for LAUNCH only when
        // there are no launch params or the end action is AUTO_LAND.
        boolean platformPointsNeeded = false;
        if (type != MissionType.FLIGHT_GENERATED_SIM && isMissionsWithWaypoints(type)) {
            platformPointsNeeded = true;
        }
        if (type == MissionType.LAUNCH) {
            LaunchParams launchParams = mission.getLaunchParams();
            platformPointsNeeded = (launchParams == null) || (launchParams.getEndAction() == LaunchMissionEndAction.AUTO_LAND);
        }

        // Only a capacity hint for the list below; the list grows as needed.
        int verticesCount; // LIFTOFF and LANDING waypoints
        if (platformPointsNeeded) {
            verticesCount = 2 + missionPointCount;
        } else {
            verticesCount = missionPointCount;
        }


        boolean withWps = isMissionsWithWaypoints(type);
        List<Float> vertices = new ArrayList<>(3 * verticesCount);
        // Sized to exactly the REGULAR and CALIBRATION waypoints across all plans, which are the
        // only points written into it.
        float[] significantVertices = new float[3 * dronePlans.getWaypointCount(waypoint -> waypoint.getType() == WaypointType.REGULAR || waypoint.getType() == WaypointType.CALIBRATION)];

        double minDistanceInOpenGLCoordinates = Double.MAX_VALUE;
        float[] liftoffVertices = null;
        float[] landingVertices = null;

        Point lastSignificantPoint = null;
        int significantVerticesFloatPosition = 0;

        // All plans share one strip, so the end of one plan is joined to the start of the next.
        for (DronePlan plan : dronePlans.getPlans()) {
            // With a start position, each plan's line begins there.
            if (startPosition != null) {
                Point normalizedStartPosition = bounds.normalizePointCoordinates(startPosition.asPoint());
                writePointCoordinates(normalizedStartPosition, vertices);
            }

            List<Waypoint> waypoints = plan.getWaypoints().getWaypointsList();
            for (int i = 0; i < waypoints.size(); i++) {
                Waypoint wp = waypoints.get(i);
                Point pointCoords = wp.getPosition().asPoint();
                // relativeAltShift is added before normalization, so the line and the dots move
                // together.
                pointCoords = pointCoords.to3Point(pointCoords.getZ() + relativeAltShift);
                Point normalizedWpCoords = bounds.normalizePointCoordinates(pointCoords);

                if (wp.getType() == WaypointType.LIFTOFF || wp.getType() == WaypointType.LANDING) {
                    // Same horizontal position at the platform height zShift; it stays null when
                    // no platform points are needed.
                    Point normalizedOnPlatformWpCoords = platformPointsNeeded
                            ? bounds.normalizePointCoordinates(new Point(pointCoords.getX(), pointCoords.getY(), zShift.get()))
                            : null;

                    if (wp.getType() == WaypointType.LIFTOFF) {
                        // Line to liftoff is only drawn if the liftoff point is not below the start position
                        if (startPosition == null || startPosition.getAltitude() <= wp.getPosition().getAltitude()) {
                            // The platform point starts the line only without a start position,
                            // because a start position already serves as the line's origin.
                            if (platformPointsNeeded && startPosition == null) {
                                writePointCoordinates(normalizedOnPlatformWpCoords, vertices);
                            }
                            writePointCoordinates(normalizedWpCoords, vertices);
                            if (withWps) {
                                // A later plan's liftoff replaces an earlier one, so only the last
                                // liftoff gets a dot, and the same holds for landing.
                                liftoffVertices = new float[3];
                                writePointCoordinates(normalizedWpCoords, liftoffVertices, 0);
                            }
                        }
                    } else { // LANDING
                        // The landing point is written first and the platform point after it, so
                        // the line continues from the landing point down to the platform.
                        writePointCoordinates(normalizedWpCoords, vertices);
                        if (platformPointsNeeded) {
                            writePointCoordinates(normalizedOnPlatformWpCoords, vertices);
                        }
                        if (withWps) {
                            landingVertices = new float[3];
                            writePointCoordinates(normalizedWpCoords, landingVertices, 0);
                        }
                    }
                } else if (wp.getType() == WaypointType.CONTROL) {
                    writePointCoordinates(normalizedWpCoords, vertices);
                } else if (wp.getType() == WaypointType.REGULAR || wp.getType() == WaypointType.CALIBRATION) {
                    writePointCoordinates(normalizedWpCoords, vertices);
                    if (withWps) {
                        significantVerticesFloatPosition = writePointCoordinates(normalizedWpCoords, significantVertices, significantVerticesFloatPosition);
                    }

                    // Spacing is measured across plan boundaries too, because lastSignificantPoint
                    // is not reset for each plan.
                    if (lastSignificantPoint != null) {
                        double distance = lastSignificantPoint.distanceFrom(normalizedWpCoords);
                        minDistanceInOpenGLCoordinates = Math.min(minDistanceInOpenGLCoordinates, distance);
                    }
                    lastSignificantPoint = normalizedWpCoords;
                }
            }
        }
        float[] coords = new float[vertices.size()];
        for (int i = 0; i < vertices.size(); i++) {
            coords[i] = vertices.get(i);
        }

        // Keeps Double.MAX_VALUE when fewer than two significant waypoints exist.
        minDistanceInOpenGlCoordinates = minDistanceInOpenGLCoordinates;

        return new MissionVertices(coords, significantVertices, liftoffVertices, landingVertices);
    }

    private boolean isMissionsWithWaypoints(MissionType type) {
        return true;
    }

    /**
     * Draws the path with the line program at width 3 and then resets the width to 1. It then
     * draws each set of dots through drawPoints with the point program, using a fixed color per
     * kind that does not depend on lineColor.
     */
    @Override
    public void draw(
            float modelViewX,
            float[] viewMatrix, // The Model View Matrix
            float[] modelViewProjectionMatrix,
            float[] modelMatrix,
            float[] lightPosInEyeSpace) {

        // Add program to OpenGL Environment
        GLES31.glUseProgram(getProgram());

        // Get handle to vertex shader's vPosition member
        int positionHandle = GLES31.glGetAttribLocation(getProgram(), "vPosition");

        // Enable a handle to the line vertices
        GLES31.glEnableVertexAttribArray(positionHandle);

        // Prepare the line coordinate data
        GLES31.glVertexAttribPointer(positionHandle, 3, GLES31.GL_FLOAT, false, 12, lineVertexBuffer);

        // Set the line color
        GLES31.glUniform4fv(GLES31.glGetUniformLocation(getProgram(), "vColor"), 1, lineColor.getColor(), 0);

        // Pass the shape's transformation matrix
        GLES31.glUniformMatrix4fv(GLES31.glGetUniformLocation(getProgram(), "uMVPMatrix"), 1, false, modelViewProjectionMatrix, 0);

        // set the line width
        GLES31.glLineWidth(LINE_WIDTH);

        // Draw the line
        GLES31.glDrawArrays(GLES31.GL_LINE_STRIP, 0, lineVertexCount);

        // set the line width back to 1f
        GLES31.glLineWidth(1);

        // Disable vertex array
        GLES31.glDisableVertexAttribArray(positionHandle);

        // DRAW POINTS AFTER DRAWING LINE

        // Draw significant points
        if (significantPointsVertexBuffer != null) {
            // pointVertexCount is the significant array's length divided by three, giving one dot
            // per regular or calibration waypoint.
            drawPoints(pointProgram, modelViewProjectionMatrix, significantPointsVertexBuffer, pointVertexCount, COLOR_REGULAR);
        }

        // Draw liftoff point
        if (liftoffPointVertexBuffer != null) {
            drawPoints(pointProgram, modelViewProjectionMatrix, liftoffPointVertexBuffer, 1, COLOR_LIFTOFF);
        }

        // Draw landing point
        if (landingPointVertexBuffer != null) {
            drawPoints(pointProgram, modelViewProjectionMatrix, landingPointVertexBuffer, 1, COLOR_LANDING);
        }
    }

    /**
     * Measured in normalized coordinates between consecutive significant waypoints;
     * Double.MAX_VALUE if there were fewer than two.
     */
    public double getMinDistanceInOpenGlCoordinates() {
        return minDistanceInOpenGlCoordinates;
    }

    /**
     * Holds the four arrays, each with three floats per point; liftoffWp and landingWp are null
     * when absent.
     */
    private static class MissionVertices {
        private final float[] line;
        private final float[] significantWps;
        private final float[] liftoffWp;
        private final float[] landingWp;

        public MissionVertices(float[] line, float[] significantWps, float[] liftoffWp, float[] landingWp) {
            this.line = line;
            this.significantWps = significantWps;
            this.liftoffWp = liftoffWp;
            this.landingWp = landingWp;
        }
    }

}
