package com.garderix.core.planner.parametric.oa;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Plane;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Ray;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.entities.mission.ObstacleAvoidanceParams;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.Waypoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java8.util.stream.StreamSupport;

public class ObstacleAvoidanceForWPUtil {

    enum FixWaypointResult {
        KEEP_ORIGINAL_POINT,
        REMOVE_POINT,
        USE_MOVED_POINTS,
    }

    private static final int MIN_DISTANCE_FOR_OBSTACLE_PLANE_COMP_METERS = 1;

    private final Waypoint waypoint;
    // coordinates in ObstacleScenery coordinates (in cart mappings)
    private final Point wpCart;
    private final Point midYawDirection;
    private final ObstacleScenery obstacleScenery;
    private final ObstacleAvoidanceParams obstacleAvoidanceParams;
    private final double maxSearchAltitude;

    public ObstacleAvoidanceForWPUtil(Waypoint waypoint, ObstacleScenery obstacleScenery, ObstacleAvoidanceParams obstacleAvoidanceParams) {
        this.waypoint = waypoint;
        this.wpCart = obstacleScenery.toCart(UtilsKt.asPoint(waypoint.getPosition()));
        midYawDirection = UtilsKt.asPoint(waypoint.getMidYaw().asNormalizedPoint());
        this.obstacleScenery = obstacleScenery;
        this.obstacleAvoidanceParams = obstacleAvoidanceParams;
        // Must run after wpCart and obstacleAvoidanceParams are assigned, because
        // getMaxSearchAltitude reads both.
        this.maxSearchAltitude = getMaxSearchAltitude();
    }

    public Tuple<FixWaypointResult,ObstacleAvoidingCandidatePointGroup> fixWaypoint() {
        // A waypoint inside a no-fly scan zone is removed outright, before any start location or
        // grid is computed.
        if (obstacleScenery.isPointInNoFlyScanZone(wpCart)) {
            // waypoint lies inside a no-fly scan zone => we give up
            return new Tuple<>(FixWaypointResult.REMOVE_POINT,null);
        }
        // Null here means neither a horizontal nor a vertical exit from the containing no-fly
        // zones was found.
        var startLocationsContainer = computeSearchStartLocations();
        if (startLocationsContainer == null) {
            return new Tuple<>(FixWaypointResult.REMOVE_POINT,null);
        } else {
            // The original point can only match when no no-fly zone contains it and it was not
            // moved onto an obstacle plane, since both replace it.
            if (StreamSupport.stream(startLocationsContainer.getStartLocations()).anyMatch(l -> l.equals(wpCart))) {
                // original point is one of the start locations: keep it if no grid is available
                // or if the original point itself has an acceptable score
                if (startLocationsContainer.getVisibilityGrid().isGridAvailable()) {
                    var candidatePoint = new ObstacleAvoidingCandidatePoint(waypoint, wpCart, wpCart, startLocationsContainer.getVisibilityGrid());
                    // If the score is not acceptable, fall through to the candidate search even
                    // though the original point is a start location.
                    if (candidatePoint.isScoreAcceptable(obstacleAvoidanceParams.getMinimalAcceptanceScore())) {
                        return new Tuple<>(FixWaypointResult.KEEP_ORIGINAL_POINT,null);
                    }
                } else {
                    return new Tuple<>(FixWaypointResult.KEEP_ORIGINAL_POINT,null);
                }
            }
            // otherwise search for moved candidate points
            var candidates = findBestCandidates(startLocationsContainer);
            // The point is removed only when no start location produced any accepted candidate.
            return (candidates.getSize() == 0)
                    ? new Tuple<>(FixWaypointResult.REMOVE_POINT,null)
                    : new Tuple<>(FixWaypointResult.USE_MOVED_POINTS, candidates);
        }
    }

    /**
     * Search for a new position for waypoint to avoid obstacles: for every start location
     * the best candidate points are selected and collected into one group.
     */
    private ObstacleAvoidingCandidatePointGroup findBestCandidates(ObstacleAvoidanceSearchStarts startLocationsContainer) {
        var candidatePointGroup = new ObstacleAvoidingCandidatePointGroup();
        StreamSupport.stream(startLocationsContainer.getStartLocations())
                .forEach(startLocation -> {
                    var nonFilteredCandidates = findCandidateListForStartLocation(
                            startLocation,
                            startLocationsContainer.getCurrentObstaclePlane(startLocation),
                            startLocationsContainer.getObstaclePlanes(startLocation),
                            startLocationsContainer.getVisibilityGrid()
                    );
                    var candidates = selectBestCandidates(nonFilteredCandidates);
                    candidatePointGroup.addPoints(candidates);
                });
        return candidatePointGroup;
    }

    private Collection<ObstacleAvoidingCandidatePoint> selectBestCandidates(List<ObstacleAvoidingCandidatePoint> points) {
        // Sorts the caller's list in place by descending score; the negated compare reverses the
        // order.
        Collections.sort(points, (p1, p2) -> -Double.compare(p1.getScore(), p2.getScore()));
        // Capping at the list size keeps subList in range; an empty list yields an empty result.
        var nMax = Math.min(obstacleAvoidanceParams.getNumDPCandidatesPerWP(), points.size());
        // The returned subList is a view backed by the sorted list, not a copy.
        return points.subList(0, nMax);
    }

    private List<ObstacleAvoidingCandidatePoint> findCandidateListForStartLocation(
            Point startLocation,
            Plane currentObjectNoFlyPlane,
            List<Plane> obstacleNoFlyPlanes,
            ObstacleVisibilityEvaluationGrid visibilityGrid) {
        var candidates = new ArrayList<ObstacleAvoidingCandidatePoint>();
        var point = new ObstacleAvoidingCandidatePoint(waypoint, wpCart, startLocation, visibilityGrid);
        // if we have no grid available, we can not use the candidate infrastructure
        // and will have to treat the startpoint itself as the only candidate
        if (!visibilityGrid.isGridAvailable()) {
            candidates.add(point);
            return candidates;
        }

        Plane startLocationObstaclePlane;
        // initial point does not reach acceptable score,
        // therefore, search upwards for the first acceptable point
        if (!point.isAcceptable(obstacleAvoidanceParams.getMinimalAcceptanceScore())) {
            // if we are already at the searchaltitude or above, we should stop processing further
            var p = point.getLocation();
            // Returns no candidates at all, because an upward search from here would have no room.
            if (p.getAltitude() >= maxSearchAltitude) {
                return candidates;
            }
            // The upward search section runs vertically from the current location to
            // maxSearchAltitude.
            var pointAtSearchAltitude = p.to3Point(maxSearchAltitude);
            // we search upwards for first acceptable point
            var firstAcceptableCand = findFirstAcceptableCandidateByIteration(visibilityGrid, new Tuple<>(p, pointAtSearchAltitude));
            if (firstAcceptableCand == null) {
                return candidates;
            }
            // a point found by the upward search has no known obstacle plane
            startLocationObstaclePlane = null;
            point = firstAcceptableCand;
        } else {
            // start location has acceptable score
            startLocationObstaclePlane = currentObjectNoFlyPlane;
        }
        var location = point.getLocation();
        var height = location.getAltitude();
        // if we already have more height than maxSearchAltitude
        // no upward path is relevant for analysis
        if (height < maxSearchAltitude) {
            var upwardPoints = new ObstacleCandidateIterateSection(
                    new Tuple<>(location, location.to3Point(maxSearchAltitude)),
                    waypoint, wpCart, visibilityGrid, obstacleAvoidanceParams);
            // Upward candidates are never augmented with forward-shifted points.
            accumulateAcceptedCandidatesForIterator(upwardPoints, candidates, false, null, null);
        }
        // search downwards along the obstacle planes (down to the height of the waypoint),
        // adding candidates shifted along the mid yaw direction
        if (height > wpCart.getAltitude()) {
            var pointsOnDownwardPath = computeDownwardIterator(startLocationObstaclePlane, obstacleNoFlyPlanes, visibilityGrid, startLocation, midYawDirection);
            StreamSupport.stream(pointsOnDownwardPath).forEach(iterator ->
                    accumulateAcceptedCandidatesForIterator(iterator, candidates, true, midYawDirection, visibilityGrid)
            );
        }
        return candidates;
    }

    /**
     * Clips a downward segment to the band between the waypoint altitude and maxSearchAltitude.
     * Returns null when the segment rises, lies fully outside the band, or cannot be cut. Example:
     * start 120, target 20, waypoint 30, max 100 gives the ray points at 100 and 30.
     */
    private Tuple<Point,Point> truncateDownwardSearchSegment(Point start, Point target) {
        var rayDir = target.subtract(start).normalize();
        var ray = new Ray(start, rayDir);
        // segment goes up => no operation
        if (target.getAltitude() > start.getAltitude()) return null;
        // start point is above search region => move to part of ray inside search region
        if (start.getAltitude() > maxSearchAltitude) {
            // segment is completely above search region => no operation
            if (target.getAltitude() > maxSearchAltitude) return null;
            // else move point to segment at search-altitude
            start = ray.getRayPointAtHeight(maxSearchAltitude);
            // no point of the ray at that height => no operation
            if (start == null) return null;
        }
        // if target position would be below the height of the original point,
        // move target back up to original point height
        if (target.getAltitude() < wpCart.getAltitude()) {
            // segment is completely below search region => no operation
            if (start.getAltitude() < wpCart.getAltitude()) return null;
            // else move target point to segment at minimal height
            target = ray.getRayPointAtHeight(wpCart.getAltitude());
            if (target == null) return null;
        }
        return new Tuple<>(start, target);
    }

    /**
     * Accumulate a list of iterators on the possible downward path, by iterating downward from the current startLocation
     * down to the height of the waypoint.
     * If there are intermediate noFlyZone planes on the path, the path continues along them.
     * @param startLocationObstaclePlane plane the start location lies on, may be null
     * @param noFlyZoneObstaclePlanes obstacle planes still to be considered
     * @param grid visibility grid
     * @param startLocation start of the downward search
     * @param midYawDirection mid yaw direction of the waypoint
     */
    private List<ObstacleCandidatePointIterator> computeDownwardIterator(
            Plane startLocationObstaclePlane,
            List<Plane> noFlyZoneObstaclePlanes,
            ObstacleVisibilityEvaluationGrid grid,
            Point startLocation,
            Point midYawDirection
            ) {
        var iteratorList = new ArrayList<ObstacleCandidatePointIterator>();
        if (startLocationObstaclePlane == null) {
            if (noFlyZoneObstaclePlanes.size() > 0) {
                // Vertical ray straight down from the start location.
                var ray = new Ray(
                        startLocation,
                        Point.ZUNIT.multiply(-1));
                var lowestPlanePoint = new Tuple<>(
                        VectorUtils3D.INSTANCE.findFirstIntersectionOfRayWithPlanes(ray, noFlyZoneObstaclePlanes));
                // compute the heighest relevant plane height for downward iteration,
                // this is the heighest obstacle height at the lowest plane point (a potential critical part)
                var criticalObstacleAltitude = Math.max(
                        wpCart.getAltitude(),
                        obstacleScenery.getHeightOfHeighestNoFlyZoneAtPoint(lowestPlanePoint.first));
                // When the plane hit is at or below the critical height, walk down only to the
                // critical height above it, then follow that plane.
                if (lowestPlanePoint.first.getAltitude() <= criticalObstacleAltitude) {
                    _accumulateDownwardsIterators(iteratorList, startLocation, lowestPlanePoint.first.to3Point(criticalObstacleAltitude), grid);
                    // continue processing along the intersected plane
                    var nextPlane = lowestPlanePoint.second;
                    // Removing the plane mutates the list stored for this start location and stops
                    // the same plane from being followed twice.
                    noFlyZoneObstaclePlanes.remove(nextPlane);
                    computeDownwardPlaneIterators(iteratorList, lowestPlanePoint.first, nextPlane, noFlyZoneObstaclePlanes, grid, midYawDirection);
                } else {
                    // intersection lies above the critical height => walk down to it
                    _accumulateDownwardsIterators(iteratorList, startLocation, lowestPlanePoint.first, grid);
                }
            } else {
                // no planes: walk towards the lower facet point down to the waypoint height
                var upwardSearchRay = new Ray(
                        startLocation,
                        grid.getLowerFacetPointOfMidYaw().subtract(startLocation).normalize());
                // Null when the ray never reaches the waypoint altitude; no iterator is added
                // then.
                var upSearchEndPoint = upwardSearchRay.getRayPointAtHeight(wpCart.getAltitude());
                if (upSearchEndPoint != null) {
                    _accumulateDownwardsIterators(
                        iteratorList,
                        startLocation, upSearchEndPoint,
                        grid);
                }
            }
        } else {
            computeDownwardPlaneIterators(iteratorList, startLocation, startLocationObstaclePlane, noFlyZoneObstaclePlanes, grid, midYawDirection);
        }
        return iteratorList;
    }

    private void computeDownwardPlaneIterators(
            List<ObstacleCandidatePointIterator> iteratorsList,
            Point startLocation,
            Plane startLocationObstaclePlane,
            List<Plane> noFlyZoneObstaclePlanes,
            ObstacleVisibilityEvaluationGrid grid,
            Point midYawDirection) {
        // A null direction ends the downward search along this plane.
        var downwardSearchLocation = startLocationObstaclePlane.getDownwardsSearchDirection(startLocation, midYawDirection);
        if (downwardSearchLocation != null) {
            var ray = new Ray(startLocation, downwardSearchLocation);
            // check for collision (consideres all no fly zones, not only the ones that are the same that was hit)
            var lowestIntersection = new Tuple<>(VectorUtils3D.INSTANCE.findFirstIntersectionOfRayWithPlanes(ray, noFlyZoneObstaclePlanes));
            // The first plane hit is at or below waypoint height, so walk the ray down to waypoint
            // height instead.
            if (lowestIntersection.first.getAltitude() <= wpCart.getAltitude()) {
                _accumulateDownwardsIterators(iteratorsList, startLocation, ray.getRayPointAtHeight(wpCart.getAltitude()), grid);
            } else {
                _accumulateDownwardsIterators(iteratorsList, startLocation, lowestIntersection.first, grid);
                // continue along the next plane only if the intersection point has an acceptable score
                var visibilityPoint = new ObstacleAvoidingCandidatePoint(waypoint, wpCart, lowestIntersection.first, grid);
                // Recursion depth is bounded by the plane count, because each followed plane is
                // removed from the list first.
                if (visibilityPoint.isScoreAcceptable(obstacleAvoidanceParams.getMinimalAcceptanceScore())) {
                    var nextPlane = lowestIntersection.second;
                    noFlyZoneObstaclePlanes.remove(nextPlane);
                    computeDownwardPlaneIterators(iteratorsList, lowestIntersection.first, nextPlane, noFlyZoneObstaclePlanes, grid, midYawDirection);
                }
            }
        }
    }

    private void _accumulateDownwardsIterators(
            List<ObstacleCandidatePointIterator> iterators,
            Point start,Point end,
            ObstacleVisibilityEvaluationGrid grid) {
        var result = truncateDownwardSearchSegment(start, end);
        if (result != null) {
            iterators.add(new ObstacleCandidateIterateSection(
                    result,
                    waypoint, wpCart,
                    grid, obstacleAvoidanceParams));
        }
    }

    private ObstacleAvoidanceSearchStarts computeSearchStartLocations() {

        var startLocations = moveOutsideOfObstacleZones();
        // Both this null and a null from computeSearchStartLocations lead fixWaypoint to remove
        // the point.
        if (startLocations.size() == 0) return null;

        var visibilityGrid = new ObstacleVisibilityEvaluationGrid(waypoint, obstacleScenery, obstacleAvoidanceParams);
        var container = new ObstacleAvoidanceSearchStarts(visibilityGrid);

        if (visibilityGrid.isGridAvailable()) {
            for (var startLocation : startLocations) {
                // collect the obstacle planes the start location lies above
                var obstacleNoFlyZoneSectionsContainers = collectObstaclePlanesForPoint(startLocation, midYawDirection, visibilityGrid.getLowerFacetPointOfMidYaw());

                Plane startLocationObstaclePlane = null;
                // if we can not find a plane where the point lies above, we just treat it as if there was no plane at all
                if (obstacleNoFlyZoneSectionsContainers.size() > 0) {
                    // The start location is replaced by its projection onto the highest plane; the
                    // container is keyed by the moved point.
                    var planeInfo = movePointOntoHighestObstaclePlane(startLocation, obstacleNoFlyZoneSectionsContainers);
                    startLocation = planeInfo.first;
                    startLocationObstaclePlane = planeInfo.second;
                }
                container.add(startLocation, startLocationObstaclePlane, obstacleNoFlyZoneSectionsContainers);
            }
        } else {
            // if grid is not available we want to test all candidate points individually
            for (var startLocation: startLocations) {
                // No planes are stored here, which matches findCandidateListForStartLocation
                // returning early when no grid is available.
                container.add(startLocation, null, Collections.emptyList());
            }
        }

        return container;

    }

    private ObstacleAvoidingCandidatePoint findFirstAcceptableCandidateByIteration(
            ObstacleVisibilityEvaluationGrid visibilityGrid,
            Tuple<Point,Point> searchSection) {
        // Returns the first acceptable candidate in the section's iteration order, or null if none
        // qualifies.
        for (var candidate : new ObstacleCandidateIterateSection(searchSection, waypoint, wpCart, visibilityGrid, obstacleAvoidanceParams)) {
            if (candidate.isAcceptable(obstacleAvoidanceParams.getMinimalAcceptanceScore())) return candidate;
        }
        return null;
    }


    private void accumulateAcceptedCandidatesForIterator(
            ObstacleCandidatePointIterator iterator,
            List<ObstacleAvoidingCandidatePoint> results,
            boolean eventualAugmentCandidates,
            Point midYawDirection,
            ObstacleVisibilityEvaluationGrid grid
            ) {
        for (var candidate : iterator) {
            if (candidate.isAcceptable(obstacleAvoidanceParams.getMinimalAcceptanceScore())) {
                results.add(candidate);
                // Shifting is applied only when all three arguments are given; the upward search
                // passes false and nulls.
                if (eventualAugmentCandidates && midYawDirection != null && grid != null) {
                    // add candidates shifted forward from the candidate along the mid yaw direction
                    results.addAll(computedShiftedCandidates(midYawDirection, grid, candidate));
                }
            }
        }
    }

    private List<ObstacleAvoidingCandidatePoint> computedShiftedCandidates(
            Point midYawDirection, ObstacleVisibilityEvaluationGrid grid,
            ObstacleAvoidingCandidatePoint candidate) {
        var newCandidates = new ArrayList<ObstacleAvoidingCandidatePoint>();
        // i starts at 0, so the first shifted point sits at the candidate's own location. Example:
        // 3 candidates with delta 2 give offsets 0, 2 and 4 along the mid yaw direction.
        for (var i = 0; i < obstacleAvoidanceParams.getNumForwardLookingCandidates(); ++i) {
            var loc = candidate.getLocation().add(midYawDirection.multiply(i * obstacleAvoidanceParams.getGridMovementDelta()));
            var augmentPoint = new ObstacleAvoidingCandidatePoint(waypoint, wpCart, loc, grid);
            if (augmentPoint.isAcceptable(obstacleAvoidanceParams.getMinimalAcceptanceScore())) {
                newCandidates.add(augmentPoint);
            }
        }
        return newCandidates;
    }


    private List<Plane> collectObstaclePlanesForPoint(Point point, Point midYawDirection, Point lowerFacetPointOfMidYaw) {
        // collect the obstacle zone planes the point lies above
        var obstaclePlanes = new ArrayList<Plane>();
        var lowerFacetPoint2D = lowerFacetPointOfMidYaw.to2Point();
        // Horizontal distance only; altitude is ignored for this comparison.
        var distance = point.to2Point().distanceFrom(lowerFacetPoint2D);
        for (var zone : obstacleScenery.getObstacleZones()) {
            var zonePolygon = zone.second;
            if (zonePolygon.is2DPointInside2DPolygon(lowerFacetPoint2D)) {
                // lower facet point lies inside the zone => skip it
                continue;
            }
            // ray goes in the inverse mid yaw direction
            var intersection = new Tuple<>(
                    VectorUtils.INSTANCE.findClosestPointAndSectionThatIsIntersectedBy2DRay(
                            lowerFacetPoint2D, midYawDirection.inverseVector(), zonePolygon
                    )
            );
            var intersectionDistance = intersection.first.distanceFrom(lowerFacetPoint2D);
            // only intersections between the lower facet point and the point, not too close to the lower facet point
            if (intersectionDistance < distance && intersectionDistance > MIN_DISTANCE_FOR_OBSTACLE_PLANE_COMP_METERS) {
                var obstacleSection = intersection.second;
                var minHeight = zone.first.first;
                // zone.first holds (min height, max height); a zone whose floor is not below the
                // point is ignored.
                if (point.getAltitude() > minHeight) {
                    var maxHeight = zone.first.second;
                    // Slanted plane from the lower facet point up to the hit polygon edge raised
                    // to the zone's top height.
                    var up = new Plane(
                            lowerFacetPointOfMidYaw,
                            obstacleSection.getP1().to3Point(maxHeight),
                            obstacleSection.getP2().to3Point(maxHeight));
                    // test if we are above
                    if (up.getPlanePointAbovePoint(point) != null) {
                        obstaclePlanes.add(up);
                    }
                }
            }
        }
        return obstaclePlanes;
    }

    private Tuple<Point, Plane> movePointOntoHighestObstaclePlane(Point point, List<Plane> obstacleNoFlyZonePlanesContainers) {
        // move the point straight up onto the highest intersected obstacle plane
        Ray vector = new Ray(point, Point.ZUNIT);

        // The last intersection along an upward ray is the highest plane above the point.
        var highestRayIntersection = new Tuple<>(VectorUtils3D.INSTANCE.findLastIntersectionOfRayWithPlanes(vector, obstacleNoFlyZonePlanesContainers));

        return highestRayIntersection;
    }

   private List<Point> moveOutsideOfObstacleZones() {
        var nfz = obstacleScenery.findAllNoFlyZonesContainingPoint(wpCart);
        if (nfz.size() > 0) {
            return movePointOutsideOfNoFlyZones(wpCart, midYawDirection, nfz);
        } else {
            var startLocations = new ArrayList<Point>();
            startLocations.add(wpCart);
            return startLocations;
        }
    }

    /**
     * Yields zero, one or two start locations: first the horizontal exit, then the vertical exit.
     */
    private List<Point> movePointOutsideOfNoFlyZones(Point point, Point midYawDirection, List<Tuple<Tuple<Double, Double>, Polygon>> nfz) {
        var horizontalMove = movePointHorizontalAlongYawOutsideOfObstacles(point, midYawDirection, nfz);
        var verticalMove = movePointVerticalOutsideOfNoFlyZones(point, nfz);
        var moves = new ArrayList<Point>(2);
        if (horizontalMove != null) moves.add(horizontalMove);
        if (verticalMove != null) moves.add(verticalMove);
        return moves;
    }

    private Point movePointHorizontalAlongYawOutsideOfObstacles(Point wpCart, Point midYawDirection, List<Tuple<Tuple<Double, Double>, Polygon>> nfz) {
        // the horizontal move must stay closer than the nearest no-fly scan zone along the yaw direction
        var wpCart2D = wpCart.to2Point();
        Point horizontalMove = null;
        var horizontalDistanceSquarsForMoveMin = Double.POSITIVE_INFINITY;
        // first get all avoidance zone intersections, we want to have the one which is closest
        var horizontalNoFlyZoneFieldOfViewSquare = Double.POSITIVE_INFINITY;
        // The nearest scan-zone hit along the yaw direction bounds how far a horizontal move may
        // go.
        for (var scanNFZ : obstacleScenery.getNoFlyScanZones()) {
            var scanNFZPolygon = scanNFZ.second;
            var scanIntersection = VectorUtils.INSTANCE.findClosest2DRayWithPolygonIntersection(wpCart2D, midYawDirection, scanNFZPolygon);
            if (scanIntersection != null) {
                var distSquareToIntersection = wpCart2D.distanceFrom(scanIntersection);
                if (distSquareToIntersection < horizontalNoFlyZoneFieldOfViewSquare) {
                    horizontalNoFlyZoneFieldOfViewSquare = distSquareToIntersection;
                }
            }
        }
        for (var pair : nfz) {
            var no = pair.second;
            var intersection = VectorUtils.INSTANCE.findClosest2DRayWithPolygonIntersection(wpCart2D, midYawDirection, no);
            // Every containing zone must be left along the yaw direction, otherwise no horizontal
            // move is offered.
            if (intersection == null) {
                // if the flying direction does NOT intersect with one of the no-fly-polygons,
                // we should not compute a movement at all
                return null;
            }
            // Pushes the hit 0.1 m further along the yaw so the point lies just outside the
            // polygon edge.
            intersection = intersection.add(midYawDirection.multiply(0.1));
            if (intersection != null) {
                var intersection3D = intersection.to3Point(wpCart.getAltitude());
                var distSquareToIntersection = wpCart2D.distanceFrom(intersection);
                // Keeps the nearest exit that is neither inside a no-fly zone nor above a scan
                // zone.
                if ((distSquareToIntersection < horizontalDistanceSquarsForMoveMin)
                        && !obstacleScenery.isPointInNoFlyZone(intersection3D) && !obstacleScenery.isPointAboveNoFlyScanZone(intersection3D)) {
                    horizontalMove = intersection3D;
                    horizontalDistanceSquarsForMoveMin = distSquareToIntersection;
                }
            }
        }
        // The move is used only when it is strictly closer than the nearest scan-zone boundary
        // along the yaw.
        if (horizontalMove != null && horizontalDistanceSquarsForMoveMin < horizontalNoFlyZoneFieldOfViewSquare) {
            return horizontalMove;
        } else {
            return null;
        }
    }

    private Point movePointVerticalOutsideOfNoFlyZones(Point point, List<Tuple<Tuple<Double, Double>, Polygon>> nfz) {
        // Example: containing zones topping at 40 and 55 give 55.1. The orElse is not reached from
        // movePointOutsideOfNoFlyZones, because it is only called with a non-empty list.
        var maxAltitude = StreamSupport.stream(nfz)
                .map(e -> e.first.second)  // take the upper altitude of the zone
                .max((a, b) -> a.compareTo(b))
                .map(x -> x + 0.1)
                .orElse(point.getAltitude());
        return point.to3Point(maxAltitude);
    }

    private double getMaxSearchAltitude() {
        // Hard cap of 1500 in scenery altitude. Example: waypoint at 30 with 100 m up gives 130,
        // while waypoint at 1450 gives 1500.
        return Math.min(1500, wpCart.getAltitude() + obstacleAvoidanceParams.getMaxVerticalUpMeters());
    }

}
