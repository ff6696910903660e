/*
 * Scores how well a camera at a candidate gimbal pivot point sees the surfaces a waypoint was
 * meant to photograph. The constructor casts a 5-by-4 fan of directions from the waypoint,
 * spanning 75 degrees of yaw around its mid yaw and 55 degrees of pitch around its gimbal pitch.
 * For each direction it finds a facet point where the direction meets the nearest mission scan
 * zone footprint, and weights it by its angle to the camera eye direction. evaluateVisibility
 * keeps the facet points that obstacle buildings do not hide from the pivot, aims a camera at
 * their weighted mean direction, and sums the weights of those in its field of view. That sum is
 * normalized by the total weight and blended with the camera-angle weight; without a facet point
 * at the lowest mid-yaw direction the grid is unavailable and evaluations return 0.
 */
package com.garderix.core.planner.parametric.oa;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Ray;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.entities.mission.ObstacleAvoidanceParams;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;

import static java8.util.stream.StreamSupport.stream;

public class ObstacleVisibilityEvaluationGrid {
    /**
     * Both maps gain entries only for directions that produced a facet point, so every entry of
     * directions has a facet point and a weight.
     */
    private final Map<Point, Double> directionToWeightMap = new HashMap<>();
    private final Map<Point, Point> directionToFacetPointMap = new HashMap<>();
    /**
     * Caches the best camera direction per pivot point, including null for a pivot whose
     * unobstructed weights summed to zero.
     */
    private final Map<Point, Point> computedBestCameraDirections = new HashMap<>();

    private final Point wpCart;
    private final Point wpOnGround;
    private final double wpAltitude;
    private final GimbalPitch pitch;
    private final Yaw midYaw;
    private final ObstacleAvoidanceParams obstacleAvoidanceParams;
    private final ObstacleScenery obstacleScenery;

    /**
     * Facet point seen along the mid yaw at the lower edge of the pitch span.
     */
    private final Point lowerFacetPointOfMidYaw;

    private final Boolean gridAvailable;
    private final Point cameraEyeDirection;
    private final List<Point> directions;
    private final double visibilityPotential;

    public ObstacleVisibilityEvaluationGrid(Waypoint waypoint, ObstacleScenery scenery, ObstacleAvoidanceParams obstacleAvoidanceParams) {
        this.wpCart = scenery.toCart(UtilsKt.asPoint(waypoint.getPosition()));
        this.wpOnGround = wpCart.to2Point();
        this.wpAltitude = wpCart.getAltitude();
        this.pitch = waypoint.getOrientations().get(0).getGimbalPitch();
        this.midYaw = waypoint.getMidYaw();
        this.obstacleAvoidanceParams = obstacleAvoidanceParams;
        this.obstacleScenery = scenery;

        // The grid is usable only if the lowest mid-yaw direction hits a scan zone footprint;
        // because that call clamps heights, it returns null only when no footprint is hit.
        this.lowerFacetPointOfMidYaw = computeFacetPointForLowerMidYaw();

        if (this.lowerFacetPointOfMidYaw == null) {
            this.gridAvailable = false;
            this.cameraEyeDirection = null;
            this.directions = null;
            this.visibilityPotential = 0;
            return;
        }

        this.gridAvailable = true;
        // The eye direction is the direction of the first camera ray computed at the waypoint for
        // its mid yaw and pitch, and it is the reference for all weights.
        this.cameraEyeDirection = new Tuple<>(VectorUtils3D.INSTANCE.computeCameraRays(wpCart, waypoint.getMidYaw(), pitch, 0.0)).first.getDirection();
        // Both grid loops include their end index, so 4 yaw steps and 3 pitch steps produce 5 x 4
        // = 20 directions.
        List<Point> initialDirections = computeInitialDirectionsByGrid(4, 3);
        computeFacetPointsAndWeights(initialDirections);
        this.directions = removeDirectionsWithoutFacetPoints(initialDirections);
        // The total weight of all directions with a facet point; evaluateVisibility divides the
        // visible weight by it.
        this.visibilityPotential = stream(directionToWeightMap.values()).mapToDouble(x -> x).sum();
    }

    public Boolean isGridAvailable() {
        return gridAvailable;
    }

    private List<Point> removeDirectionsWithoutFacetPoints(List<Point> initialDirections) {
        return stream(initialDirections)
                .filter(directionToFacetPointMap::containsKey)
                .collect(Collectors.toList());
    }

    private void computeFacetPointsAndWeights(List<Point> directions) {
        stream(directions).forEach(direction -> {
            Point facetPoint = computeFacetPointForNormalizedDirection(direction, true);
            if (facetPoint != null) {
                directionToFacetPointMap.put(direction, facetPoint);
                directionToWeightMap.put(direction, computeWeightForNormalizedDirection(direction));
            }
        });
    }

    private Point computeFacetPointForLowerMidYaw() {
        // The mid yaw as a horizontal unit vector is tilted about its horizontal perpendicular
        // (its cross product with Z) by pitch minus 27.5 degrees, the bottom of the 55 degree
        // pitch span.
        Point direction = UtilsKt.asPoint(midYaw.asNormalizedPoint().to3Point(0));
        direction = direction.rotateAroundVector(direction.crossProduct(Point.ZUNIT), pitch.getPitchDegrees() - 27.5);
        return computeFacetPointForNormalizedDirection(
                direction,
                true);
    }

    private List<Point> computeInitialDirectionsByGrid(int yawSteps, int pitchSteps) {
        // Steps are 75 / 4 = 18.75 degrees of yaw and 55 / 3 = 18.33 degrees of pitch; e.g. a
        // pitch of -45 gives pitch angles -72.5, -54.17, -35.83 and -17.5.
        double yawStepAngle = 75.0 / yawSteps;
        double pitchStepAngle = 55.0 / pitchSteps;
        double startYaw = -37.5;
        Yaw startYawObj = midYaw.rotate(startYaw);
        double startPitch = pitch.getPitchDegrees() - 27.5;

        List<Point> initialDirections = new ArrayList<>(yawSteps * pitchSteps);
        // Grid
        for (int yawIndex = 0; yawIndex <= yawSteps; yawIndex++) {
            for (int pitchIndex = 0; pitchIndex <= pitchSteps; pitchIndex++) {
                Point direction = UtilsKt.asPoint(startYawObj.rotate(yawIndex * yawStepAngle).asNormalizedPoint().to3Point(0));
                direction = direction.rotateAroundVector(direction.crossProduct(Point.ZUNIT), pitchIndex * pitchStepAngle + startPitch);
                initialDirections.add(direction);
            }
        }

        return initialDirections;
    }

    /**
     * Finds the point on the closest scan zone seen from the waypoint in the given direction.
     *
     * @param normalizedDirection direction from the waypoint
     * @param restrainHeight      clamp the height into the zone instead of rejecting it
     * @return the facet point, or null if none is found
     */
    private Point computeFacetPointForNormalizedDirection(Point normalizedDirection, boolean restrainHeight) {
        double closestDistance = Double.MAX_VALUE;
        Point onGroundIntersectionPointClosest = null;
        double hBest = 0.0;

        for (Tuple<Tuple<Double, Double>, Polygon> obstacle : obstacleScenery.getScanZones()) {
            Polygon polygon = obstacle.second;
            // Zones whose footprint contains the waypoint's ground point are skipped.
            if (polygon.is2DPointInside2DPolygon(wpOnGround)) continue;
            // If wp is inside polygon - we don't care

            Point onGroundIntersectionPoint = VectorUtils.INSTANCE.findClosest2DRayWithPolygonIntersection(wpOnGround, normalizedDirection.to2Point().normalize(), polygon);
            if (onGroundIntersectionPoint == null) continue;

            // NOTE: There is either 0 or 1 onGroundPoint - because first intersection
            double distanceToClosePoint = onGroundIntersectionPoint.distanceFrom(wpOnGround);
            // The nearest footprint hit wins, and that zone's top height becomes the cap for the
            // facet point's height.
            if (distanceToClosePoint < closestDistance) {
                hBest = obstacle.first.second;
                onGroundIntersectionPointClosest = onGroundIntersectionPoint;
                closestDistance = distanceToClosePoint;
            }
        }

        if (onGroundIntersectionPointClosest != null) {
            Point newDirection = normalizedDirection.to3Point(0).normalize();
            // The angle between the direction and its horizontal projection is its elevation, so
            // tan(angle) times the ground distance is the height change; e.g. 30 degrees below
            // horizontal and 20 m away gives 11.55 m, taking a 40 m waypoint to 28.45 m.
            double dx = Math.tan(NumberUtils.INSTANCE.acos(normalizedDirection.dotProduct(newDirection))) * closestDistance;
            double newHeight = (normalizedDirection.getAltitude() < 0) ? (wpAltitude - dx) : (wpAltitude + dx);
            // With restrainHeight the height is clamped into [0, hBest], e.g. 28.45 m against a 15
            // m top becomes 15 m; otherwise an out-of-range height yields null.
            return restrainHeight
                ? onGroundIntersectionPointClosest.to3Point(Math.min(Math.max(newHeight, 0.0), hBest))
                : 0 <= newHeight && newHeight <= hBest ? onGroundIntersectionPointClosest.to3Point(newHeight) : null;
        }
        return null;
    }


    /**
     * The weight falls linearly with the angle to the eye direction: 0 degrees gives 1, 45 degrees
     * 0.5 and 90 degrees 0.
     */
    private double computeWeightForNormalizedDirection(Point normalizedDirection) {
        double angleOfDirectionToEyeDirection = Math.toDegrees(NumberUtils.INSTANCE.acos(normalizedDirection.dotProduct(cameraEyeDirection)));
        return angleOfDirectionToEyeDirection < 0 ? 0.0  : (90 - angleOfDirectionToEyeDirection) / 90 ;
    }

    Point getLowerFacetPointOfMidYaw() {
        return lowerFacetPointOfMidYaw;
    }

    double evaluateVisibility(Point gimbalPivotPointCart) {
        if (isGridAvailable()) {
            List<Point> unobstructedDirections = new ArrayList<>();
            // A direction counts only if no obstacle building stands between the pivot and its
            // facet point.
            for (Point drb : this.directions) {
                if (isPointUnobstructedFromLocation(directionToFacetPointMap.get(drb), gimbalPivotPointCart)) {
                    unobstructedDirections.add(drb);
                }
            }
            if (unobstructedDirections.size() != 0) {
                // The camera is aimed at the weighted mean of the unobstructed facet directions,
                // and the result is cached for getBestCameraDirection.
                Point camDir = computeBestCameraDirection(gimbalPivotPointCart, unobstructedDirections);
                if (camDir != null) {
                    // Only directions whose facet point lies inside the camera's field of view add
                    // their weight.
                    double visibility = stream(unobstructedDirections)
                            .filter(direction -> isPointInCamFOV(directionToFacetPointMap.get(direction), gimbalPivotPointCart, camDir))
                            .collect(Collectors.summingDouble(direction -> directionToWeightMap.get(direction)));
                    // Normalize
                    if (visibilityPotential == 0) return 0.0;
                    return updateVisibilityValueWithCameraAngle(visibility / visibilityPotential, camDir);
                }
            }

        }
        return 0.0;
    }

    private double updateVisibilityValueWithCameraAngle(double normalizedVisibility, Point camDirection) {
        // Blend the visibility with the weight of the camera angle
        double cameraAngleWeight = computeWeightForNormalizedDirection(camDirection);
        double cameraAngleImportance = obstacleAvoidanceParams.getCameraAngleImportance();
        // With importance 0.3, camera weight 0.8 and normalized visibility 0.5 (e.g. 3 of a
        // potential 6) the result is 0.24 + 0.35 = 0.59; importance 0 uses visibility alone and 1
        // uses the camera angle alone.
        return cameraAngleWeight * cameraAngleImportance + (1 - cameraAngleImportance) * normalizedVisibility;
    }

    /**
     * Averages the unit vectors from the pivot to each facet point by weight; e.g. (1, 0, 0) and
     * (0, 1, 0) with equal weights give (0.5, 0.5, 0), normalized to (0.707, 0.707, 0).
     */
    private Point computeBestCameraDirection(Point gimbalPivotPointCart, List<Point> unobstructedDirections) {
        double camDirectionDX = 0.0;
        double camDirectionDY = 0.0;
        double camDirectionDWeight = 0.0;
        double camDirectionDHeight = 0.0;
        for (Point drb : unobstructedDirections) {
            Point perdir = directionToFacetPointMap.get(drb).subtract(gimbalPivotPointCart);
            Point camPoint = perdir.normalize();
            double weight = directionToWeightMap.get(drb);
            camDirectionDWeight += weight;
            camDirectionDX += camPoint.getX() * weight;
            camDirectionDY += camPoint.getY() * weight;
            camDirectionDHeight += camPoint.getZ() * weight;
        }
        Point computedBestCameraDirection =
                camDirectionDWeight == 0 ? null
                        : new Point(camDirectionDX / camDirectionDWeight,
                        camDirectionDY / camDirectionDWeight,
                        camDirectionDHeight / camDirectionDWeight)
                                .normalize();
        // A null result is cached too, so later lookups for this pivot return null without
        // recomputing.
        computedBestCameraDirections.put(gimbalPivotPointCart, computedBestCameraDirection);
        return computedBestCameraDirection;
    }


    /**
     * For each obstacle building, the wall where the 2D ray from the pivot toward the point first
     * meets its footprint is modeled as a vertical section from the ground to the building's top;
     * the point is hidden if the 3D ray hits that section before reaching it.
     */
    private boolean isPointUnobstructedFromLocation(Point point, Point anglePivotPoint) {
        Point normalizedLocationVector = point.subtract(anglePivotPoint).normalize();
        Point normalizedLocationVector2D = normalizedLocationVector.to2Point().normalize();

        for (Tuple<Tuple<Double, Double>, Polygon> oss : obstacleScenery.getObstacleZones()) {
            Polygon polygon = oss.second;
            Point onGroundGeoPoint = VectorUtils.INSTANCE.findClosest2DRayWithPolygonIntersection(anglePivotPoint.to2Point(), normalizedLocationVector2D, polygon);
            if (onGroundGeoPoint == null) continue;
            double h = oss.first.second;
            Section iwdTop = new Section(onGroundGeoPoint.to3Point(0), onGroundGeoPoint.to3Point(h));

            Ray ray = new Ray(anglePivotPoint, normalizedLocationVector);
            Point geo3DPointIntersection = VectorUtils3D.INSTANCE.intersectRayWithSection(ray,
                    iwdTop,
                    false);
            if (geo3DPointIntersection != null && geo3DPointIntersection.distanceFrom(anglePivotPoint) < point.distanceFrom(anglePivotPoint)) {
                return false;
            }

        }
        return true;
    }

    private boolean isPointInCamFOV(Point facetPoint, Point gimbalPivotPointCart, Point camDirection) {
        // A facet point equal to the waypoint itself is always counted as in view.
        if (facetPoint.equals(wpCart)) return true;
        Point normalizedCamDirection3D = camDirection.to3Point(0).normalize();
        Point gimbalPivotVector = facetPoint.subtract(gimbalPivotPointCart).normalize();
        Point gimbalPivotVector3D = gimbalPivotVector.to3Point(0).normalize();

        double distgv;
        // distgv is the signed elevation angle from the pivot to the facet point in radians,
        // negative below the horizontal.
        if (gimbalPivotVector.getAltitude() < 0) {
            distgv 	= -NumberUtils.INSTANCE.acos(gimbalPivotVector.dotProduct(gimbalPivotVector3D));
        } else {
            distgv 	= NumberUtils.INSTANCE.acos(gimbalPivotVector.dotProduct(gimbalPivotVector3D));
        }
        double distcv;
        double free;

        // Both branches use the same 55 degree vertical field of view; only the sign of the
        // camera's elevation angle differs.
        if (camDirection.getAltitude() < 0) {
            distcv 	= -NumberUtils.INSTANCE.acos(camDirection.dotProduct(normalizedCamDirection3D));
            free    = Math.toRadians(55);
        } else {
            distcv 	= NumberUtils.INSTANCE.acos(camDirection.dotProduct(normalizedCamDirection3D));
            free    = Math.toRadians(55);
        }
        // The vertical window is the camera elevation plus or minus 27.5 degrees, e.g. a camera at
        // -20 degrees accepts -47.5 to 7.5 degrees.
        double dCamFov1 = distcv - free / 2;
        double dCamFov2 = distcv + free / 2;

        // A 1e-10 radian tolerance keeps points lying exactly on a window edge inside.
        boolean inside2D =  dCamFov1 - 0.0000000001 <= distgv &&
                            distgv <= dCamFov2 + 0.0000000001;
        // The horizontal test allows up to 37.5 degrees between the horizontal projections of the
        // camera and pivot-to-facet directions, half of the 75 degree yaw span.
        boolean inside3D =  NumberUtils.INSTANCE.acos(gimbalPivotVector3D.dotProduct(normalizedCamDirection3D)) <=
                            Math.toRadians(37.5) + 0.0000000001;
        return inside3D && inside2D;
    }




    /**
     * Height bounds are inclusive and every area's no-fly zone is checked, matching
     * findAllNoFlyZonesContainingPoint rather than the strict isPointInNoFlyZone.
     */
    public boolean isLocationInNoFlyZone(Point cartGimbalPivotPoint) {
        for (Tuple<Tuple<Double, Double>, Polygon> oss : obstacleScenery.getNoFlyZones()) {
            Polygon polygon = oss.second;
            double hGround = oss.first.first;
            double hTop = oss.first.second;
            if ((hGround <= cartGimbalPivotPoint.getAltitude() && hTop >= cartGimbalPivotPoint.getAltitude())
                    && polygon.is2DPointInside2DPolygon(cartGimbalPivotPoint.to2Point())) {
                return true;
            }
        }
        return false;
    }

    /**
     * containsKey is checked rather than the cached value, so a cached null is returned as is
     * instead of being recomputed.
     */
    public Point getBestCameraDirection(Point gimbalPivotPointCart) {
        if (computedBestCameraDirections.containsKey(gimbalPivotPointCart)) {
            return computedBestCameraDirections.get(gimbalPivotPointCart);
        } else {
            List<Point> unobstructedDirections = new ArrayList<>();
            for (Point drb : this.directions) {
                if (isPointUnobstructedFromLocation(directionToFacetPointMap.get(drb), gimbalPivotPointCart)) {
                    unobstructedDirections.add(drb);
                }
            }
            return computeBestCameraDirection(gimbalPivotPointCart, unobstructedDirections);
        }
    }
}
