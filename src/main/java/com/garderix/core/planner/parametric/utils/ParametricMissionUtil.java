/*
 * Static helpers for parametric mission planning: ground sample distance and strip overlap from
 * camera geometry, and liftoff or landing waypoints added around a planned path. They also build
 * maps that say which part of each area type a mission uses. The methods keep no state and the
 * only input they change is the points list passed to the liftoff helper.
 */
package com.garderix.core.planner.parametric.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.planning.AreaPart;
import com.garderix.shared.entities.AreaType;
import com.garderix.shared.entities.Yaw;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParametricMissionUtil {

    /**
     * Footprint width 2·d·tan(fov/2) divided by sensor width; for example, FOV 90 degrees,
     * distance 10 and width 4000 give 20 / 4000 = 0.005.
     */
    public static double getGSDfromFOV(double FOV, double distance, double sensorWidth, boolean isFOVDegrees){
        double fov = isFOVDegrees ? Math.toRadians(FOV) : FOV;
        double gsd = (2*distance*Math.tan(fov/2))/sensorWidth;
        return gsd;
    }

    /**
     * For example, distance 100, pixel pitch 0.004, focal length 8 and sensor width 4000 give 0.4
     * / 32000 = 0.0000125.
     */
    public static double getGSDfromFocalLength(double distance, double pixelPitch, double sensorWidth, double focalLength){
        double gsd = (distance*pixelPitch)/(focalLength*sensorWidth);
        return gsd;
    }

    /**
     * Overlap is the fraction of the footprint that neighboring strips share; a 20 m footprint
     * with 5 m spacing gives 0.75, and spacing wider than the footprint gives a negative value.
     */
    public static double getOverlap(double FOV, double distance, double stripSpacing, boolean isFOVDegrees){
        double fov = isFOVDegrees ? Math.toRadians(FOV) : FOV;

        double cameraFootPrintWidth = 2*distance*Math.tan(fov/2);
        double overlap = 1 - (stripSpacing/cameraFootPrintWidth);
        return overlap;
    }

    /**
     * Inverse of getOverlap: returns the strip spacing that gives the requested overlap.
     */
    public static double getDistancefromOverlap(double FOV, double distance, double overlap, boolean isFOVDegrees){
        double fov = isFOVDegrees ? Math.toRadians(FOV) : FOV;

        double cameraFootPrintWidth = 2*distance*Math.tan(fov/2);
        // Values above 1 are read as percentages, so 75 becomes 0.75; a 20 m footprint then gives
        // 5 m. Exactly 1 is kept as a fraction and gives 0.
        if (overlap > 1) overlap /= 100;
        double distanceFromOverlap = cameraFootPrintWidth*(1-overlap);

        return distanceFromOverlap;
    }

    /**
     * Adds liftoff and landing records to the points list in place, so the list must be mutable;
     * an empty list is left untouched.
     */
    public static void addLiftoffLandingPointsForMissionsThatCanStartFromTheRoofAndGoBelowRoof(MissionCreationEnvironment environment, List<ParametricMissionFunction.DiscretizationPositionRecord> points, double flightAboveObstaclesHeight, boolean canStartFromOutAreas) {
        var yaw = Yaw.Companion.getDEFAULT();

        if (points.size() > 0) {
            if (!canStartFromOutAreas) {
                var liftoffPosition = environment.getCartLiftoffPosition().to3Point(flightAboveObstaclesHeight);
                // The same record is used for both start and end, at the obstacle clearance height
                // above the liftoff position.
                var liftoffRecord = new ParametricMissionFunction.DiscretizationPositionRecord(new DronePositionRecord(liftoffPosition, yaw, GimbalOrientation.DEFAULT), null);

                points.add(0, liftoffRecord);
                points.add(liftoffRecord);
            } else {
                // The first and last points are read before any insertion, because later inserts
                // shift the indices.
                var firstPoint = points.get(0).getDronePositionRecord().getPoint();
                var lastPoint = points.get(points.size() - 1).getDronePositionRecord().getPoint();
                // When starting outside the areas, liftoff and return happen at a fixed 5 m.
                var liftoffPosition = environment.getCartLiftoffPosition().to3Point(5.0);
                var liftoffRecord = new ParametricMissionFunction.DiscretizationPositionRecord(new DronePositionRecord(liftoffPosition, yaw, GimbalOrientation.DEFAULT), null);

                points.add(0, liftoffRecord);

                // A first point below 5 m gets a climb point at 5 m above it at index 1, facing
                // from liftoff toward it with the gimbal down.
                if (firstPoint.getZ() < 5.0) {
                    var upHeight = firstPoint.to3Point(5.0);
                    points.add(1, new ParametricMissionFunction.DiscretizationPositionRecord(new DronePositionRecord(upHeight, Yaw.fromCartPoints(liftoffPosition.asPoint2d(), firstPoint.asPoint2d()), GimbalOrientation.DOWN), null, null, true));
                }

                points.add(liftoffRecord);

                if (lastPoint.getZ() < 5.0) {
                    var upHeight = lastPoint.to3Point(5.0);
                    // Index size − 1 places the low-end climb point just before the final liftoff
                    // record, facing back toward liftoff.
                    points.add(points.size() - 1, new ParametricMissionFunction.DiscretizationPositionRecord(new DronePositionRecord(upHeight, Yaw.fromCartPoints(lastPoint.asPoint2d(), liftoffPosition.asPoint2d()), GimbalOrientation.DEFAULT), null, null, true));
                }
            }
        }
    }

    /**
     * The createAreaSelections overloads map each area type to the part of it that is used; FULL
     * is the default, and a repeated type keeps only its last part because later puts overwrite
     * earlier ones.
     */
    public static Map<AreaType, AreaPart> createAreaSelections(AreaType areaType) {
        return createAreaSelections(areaType, AreaPart.FULL);
    }

    public static Map<AreaType, AreaPart> createAreaSelections(AreaType areaType, AreaPart areaPart) {
        Map<AreaType, AreaPart> areaUses = new HashMap<>();
        areaUses.put(areaType, areaPart);
        return areaUses;
    }

    public static Map<AreaType, AreaPart> createAreaSelections(AreaType areaType1, AreaType areaType2) {
        return createAreaSelections(areaType1, AreaPart.FULL,
                areaType2, AreaPart.FULL);
    }

    public static Map<AreaType, AreaPart> createAreaSelections(AreaType areaType1, AreaPart areaPart1, AreaType areaType2, AreaPart areaPart2) {
        Map<AreaType, AreaPart> areaUses = new HashMap<>();
        areaUses.put(areaType1, areaPart1);
        areaUses.put(areaType2, areaPart2);
        return areaUses;
    }

    public static Map<AreaType, AreaPart> createAreaSelections(AreaType areaType1, AreaType areaType2, AreaType areaType3) {
        Map<AreaType, AreaPart> areaUses = new HashMap<>();
        areaUses.put(areaType1, AreaPart.FULL);
        areaUses.put(areaType2, AreaPart.FULL);
        areaUses.put(areaType3, AreaPart.FULL);
        return areaUses;
    }

    public static Map<AreaType, AreaPart> createAreaSelections(AreaType areaType1, AreaPart areaPart1,
                                                               AreaType areaType2, AreaPart areaPart2,
                                                               AreaType areaType3, AreaPart areaPart3) {
        Map<AreaType, AreaPart> areaUses = new HashMap<>();
        areaUses.put(areaType1, areaPart1);
        areaUses.put(areaType2, areaPart2);
        areaUses.put(areaType3, areaPart3);
        return areaUses;
    }
}
