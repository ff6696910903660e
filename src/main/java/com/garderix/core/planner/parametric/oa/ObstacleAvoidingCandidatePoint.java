/*
 * Represents one Cartesian position proposed to replace a waypoint, scored by the visibility the
 * evaluation grid reports for it. The score is fixed at construction and serves both as the
 * dynamic programming value and as the sort key, in descending order. asWaypoint turns the
 * position back into a geographic copy of the original waypoint. When a grid is available, that
 * copy is also aimed along the grid's best camera direction.
 */
package com.garderix.core.planner.parametric.oa;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.planner.parametric.dynprog.DynProgElement;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.Yaw;

public class ObstacleAvoidingCandidatePoint implements DynProgElement, Comparable<ObstacleAvoidingCandidatePoint> {


    private final Waypoint originalWaypoint;
    private final Point locationCart;
    private final ObstacleVisibilityEvaluationGrid obstacleVisibilityEvaluationGrid;


    private final double visibility; //Initialized in constructor.

    ObstacleAvoidingCandidatePoint(Waypoint originalWaypoint, Point wpCart, Point locationCart, ObstacleVisibilityEvaluationGrid obstacleVisibilityEvaluationGrid){
        this.originalWaypoint = originalWaypoint;
        this.locationCart = locationCart;
        this.obstacleVisibilityEvaluationGrid = obstacleVisibilityEvaluationGrid;

        // Visibility is evaluated once here, so getScore stays fixed and cheap across repeated
        // price calculations.
        visibility = obstacleVisibilityEvaluationGrid.evaluateVisibility(locationCart);
    }



    public Point getLocation(){
        return locationCart;
    }

    boolean isInNoFlyZone(){
        return obstacleVisibilityEvaluationGrid.isLocationInNoFlyZone(locationCart);
    }


    /**
     * Strictly greater, so a score equal to the threshold is rejected.
     */
    boolean isScoreAcceptable(double visibilityThreshold){
        return getScore() > visibilityThreshold;
    }

    boolean isAcceptable(double visibilityThreshold){
        return !isInNoFlyZone() && isScoreAcceptable(visibilityThreshold);
    }

    Waypoint asWaypoint(ObstacleScenery obstacleScenery){
        Point location = obstacleScenery.toGeo(locationCart);
        if(obstacleVisibilityEvaluationGrid.isGridAvailable()){
            Point direction = obstacleVisibilityEvaluationGrid.getBestCameraDirection(locationCart);
            // Returns null when the grid offers no camera direction for this position.
            if(direction == null){
                return null;
            }
            Yaw yaw = computeCameraYaw(direction);
            int pitch = computeGimbalAngle(direction);
            return originalWaypoint.replacePosition(location.asPoint2d())
                    .replaceAltitude(location.getAltitude())
                    .rotate(yaw)
                    .replaceGimbalOrientations(new GimbalPitch(pitch));
        }

        return originalWaypoint.replacePosition(location.asPoint2d()).replaceAltitude(location.getAltitude());
    }

    /**
     * Pitch is the angle between direction and its horizontal projection, taking direction as unit
     * length, and is negated when it points downward. For example, (0.707, 0, -0.707) projects to
     * (1, 0, 0), the dot product is 0.707, acos gives 45 degrees and the result is -45. The int
     * cast truncates toward zero.
     */
    private int computeGimbalAngle(Point direction){
        Point dir2d = direction.to3Point(0).normalize();
        if(direction.getAltitude() < 0){
            return -(int) Math.toDegrees(NumberUtils.INSTANCE.acos(direction.dotProduct(dir2d)));
        }else {
            return (int) Math.toDegrees(NumberUtils.INSTANCE.acos(direction.dotProduct(dir2d)));
        }
    }

    /**
     * Measures the horizontal angle from Point.YUNIT, using 360 minus that angle when x is not
     * positive. Positive-x directions therefore get 0 to 180 degrees and the rest 180 to 360. A
     * direction exactly along YUNIT gives 360, not 0.
     */
    private Yaw computeCameraYaw(Point direction){
        Point dir2d = direction.to3Point(0).normalize();

        double yaw;

        if(dir2d.getX() > 0){
            yaw = Math.toDegrees(NumberUtils.INSTANCE.acos(dir2d.dotProduct(Point.YUNIT)));
        }else{
            yaw = 360 - Math.toDegrees(NumberUtils.INSTANCE.acos(dir2d.dotProduct(Point.YUNIT)));
        }

        return new Yaw(yaw);
    }

    public double getVisibility() {
        return visibility;
    }


    public double getScore(){
        return getVisibility();
    }


    /**
     * The comparison is reversed so that sorting puts the highest score first.
     */
    @Override
    public int compareTo(ObstacleAvoidingCandidatePoint o) {
        return -Double.compare(getScore(), o.getScore());
    }
}
