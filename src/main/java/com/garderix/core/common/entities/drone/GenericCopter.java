package com.garderix.core.common.entities.drone;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.core.common.entities.mission.ScanPath;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

/**
 * Provides cost/distance/weight estimation for an abstract drone.
 */
public class GenericCopter {

    /**
     * The scale in which the yaw displacement influences travel price. Not used by the current pricing.
     */
    private final static double YAW_PRICING_CONSTANT = 0.03;

    /**
     * Computes price of flying the drone to the first point of the scan path (optional), flying around the scan path,
     * and flying to the starting position (optional).
     *
     * @param path            Scan path
     * @param startingPoint   Starting position of the drone (or null if the price does not need to include travel to the
     *                        starting position of the scan path).
     * @param startingHeading Starting heading of the drone (nullable).
     * @return Price in meters.
     */
    private static double _genericCopterFlightPriceForScanPathLoopFlight(ScanPath path, Point startingPoint, Yaw startingHeading) {
        double distance = 0;
        int scanPathSize = path.getSize();

        // An empty path costs 0, even when a starting point is given. No travel to or from that
        // point is counted.
        if (scanPathSize > 0) {
            Point previousPoint;
            Yaw previousYaw;

            // With a starting point, the first leg runs from it to waypoint 0. Without one, the
            // walk starts from the last waypoint, so the closing leg is counted. Example:
            // waypoints A, B, C cost C→A + A→B + B→C.
            if (startingPoint != null) {
                previousPoint = startingPoint;
                previousYaw = null;
            } else {
                ControlPoint lastPoint = path.getPoint(scanPathSize - 1);
                previousPoint = UtilsKt.asPoint(lastPoint.getLocation());
                previousYaw = lastPoint.getYaw();
            }

            for (int wpIndex = 0; wpIndex < scanPathSize; wpIndex++) {
                ControlPoint waypoint = path.getPoint(wpIndex);
                Point currPoint = UtilsKt.asPoint(waypoint.getLocation());
                Yaw currYaw = waypoint.getYaw();

                distance += genericCopterFlightPricePointToPoint(
                        previousPoint, previousYaw,
                        currPoint, currYaw
                );
                previousPoint = currPoint;
                previousYaw = currYaw;
            }

            // Adds the return leg from the final waypoint back to the starting point. This leg is
            // only added when a start point is given.
            if (startingPoint != null) {
                distance += straightLineFlightPriceForGenericCopter(previousPoint, startingPoint);
            }
        }

        return distance;
    }

    private static double straightLineFlightPriceForGenericCopter(Point from, Point to) {
        return GeoUtils.INSTANCE.geoPointsDistanceInMeters(from, to);
    }

    /**
     * The yaw arguments do not affect the price. The price is only the geo distance in meters
     * between the two points.
     */
    public static double genericCopterFlightPricePointToPoint(Point from, Yaw fromYaw, Point to, Yaw toYaw) {
        return straightLineFlightPriceForGenericCopter(from, to);
    }

    /**
     * Computes price of flying the drone in a loop through the scan path.
     *
     * @param path Scan path
     * @return Price in meters.
     */
    public static double genericCopterFlightPriceForScanPathLoopFlight(ScanPath path) {
        return _genericCopterFlightPriceForScanPathLoopFlight(path, null, null);
    }

    /**
     * Computes price of flying the drone from the given position to the first point of the scan path,
     * then flying in a loop around the scan path, and flying back to the starting position.
     *
     * @param path            Scan path
     * @param startingPoint   Starting point of the drone
     * @param startingHeading Starting heading of the drone (nullable)
     * @return Price in meters.
     */
    public static double genericCopterFlightPriceForScanPath(ScanPath path, Point3d startingPoint, Yaw startingHeading) {
        // Converts the Point3d start into a Point for the shared loop computation.
        return _genericCopterFlightPriceForScanPathLoopFlight(path, UtilsKt.asPoint(startingPoint), startingHeading);
    }
}
