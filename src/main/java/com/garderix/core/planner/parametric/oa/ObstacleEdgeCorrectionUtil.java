/*
 * Reroutes a straight flight leg between two waypoints when it crosses no-fly zones, and returns
 * the intermediate waypoints to insert, or null when the leg stays as it is. Both endpoints go to
 * cartesian coordinates through the scenery, and the boundary crossings of zones whose altitude
 * range touches the leg are grouped by obstacle height. Two candidate paths are then built. One is
 * a lateral detour, found with Dijkstra over a visibility graph of obstacle corners clipped to a
 * box around the leg, with altitude spread along it. The other climbs over the crossed obstacles
 * level by level. The chosen path's interior points become geographic waypoints with zero speed,
 * facing a look-at target or a yaw and gimbal blended from the endpoints.
 */
package com.garderix.core.planner.parametric.oa;

import com.garderix.core.common.algorithms.dijkstra.Dijkstra;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.geo.YawRange;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.entities.mission.ObstacleAvoidanceParams;
import com.garderix.core.common.entities.mission.logic.PerimeterScanUtils;
import com.garderix.core.common.entities.waypoints.WaypointDirection;
import com.garderix.core.common.utils.IdManager;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.DroneOrientation;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointMetaData;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import java8.util.Lists;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class ObstacleEdgeCorrectionUtil {

	private static final boolean _DEBUG_PRINT = false;

	/**
	 * Supplies the cartesian and geographic conversions and the no-fly and scan zones, each read
	 * here as ((lowest altitude, highest altitude), polygon).
	 */
	private final ObstacleScenery obstacleScenery;
	private final boolean optimizeYawForScanZone;
	private final ObstacleAvoidanceParams obstacleAvoidanceParams;
	private final PerimeterScanUtils perimeterScanUtils;
	/**
	 * Upper bound on the total vertex count of the clipped obstacles; the graph builder tests
	 * every node pair against every polygon, so above this count the lateral detour is skipped and
	 * an empty path is returned.
	 */
	private static final int MAX_NOF_NODES_FOR_DIJKSTRA = 100;

	/**
	 * The yaw optimization factor is only handed on to the PerimeterScanUtils used for scan-zone
	 * yaw and is read nowhere else here.
	 */
	public ObstacleEdgeCorrectionUtil(ObstacleScenery obstacleScenery, Double scanZoneYawOptimizationFactor,
									  ObstacleAvoidanceParams obstacleAvoidanceParams, boolean optimizeYawForScanZone) {
		super();
		this.obstacleScenery = obstacleScenery;
		this.optimizeYawForScanZone = optimizeYawForScanZone;
		this.obstacleAvoidanceParams = obstacleAvoidanceParams;
		this.perimeterScanUtils = new PerimeterScanUtils(scanZoneYawOptimizationFactor);
	}

	/**
	 * Returns the waypoints to insert strictly between wpA and wpB, or null when the pair is
	 * excluded or nothing changes; wpA and wpB themselves never appear in the result.
	 */
	public List<Waypoint> correctEdge(Waypoint wpA, Waypoint wpB, boolean allowEvasion) {

		Point globalPointA = obstacleScenery.toCart(UtilsKt.asPoint(wpA.getPosition()));
		Point globalPointB = obstacleScenery.toCart(UtilsKt.asPoint(wpB.getPosition()));

		if (isValidWPPair(wpA, wpB))
			return _correctEdge(wpA, wpB, globalPointA, globalPointB, allowEvasion);
		else
			return null;
	}

	/**
	 * The lateral path counts as found only with more than two points, since computeShortest3DPath
	 * yields an empty list when the node cap is hit or the planar route is just A to B. With
	 * evasion allowed, the upward path is used unless a lateral detour exists and the upward path
	 * is strictly longer. Without evasion only a lateral detour is used, otherwise null.
	 */
	private List<Waypoint> _correctEdge(Waypoint wpA, Waypoint wpB,
										Point globalPointA, Point globalPointB,
										boolean allowEvasive) {
		Point pointA = globalPointA.to2Point();
		Point pointB = globalPointB.to2Point();
		Section section = new Section(pointA, pointB);

		// Only the planar section is tested for crossings; altitude enters through the endpoint
		// span, so an obstacle counts if its altitude range touches the span between the lower and
		// the higher endpoint.
		SortedMap<Double, SortedSet<Point>> noFlyCorners =
				computeUpwardDistanceToGroundIntersectionsMap(
						section, Math.min(globalPointA.getAltitude(), globalPointB.getAltitude()),
						Math.max(globalPointA.getAltitude(), globalPointB.getAltitude()));

		// No crossed obstacle in range means the straight leg is kept and null is returned.
		if (!noFlyCorners.isEmpty()) {

			List<Point> path_opt_lin = computeShortest3DPath(globalPointA, globalPointB);

			if (allowEvasive) {
				List<Point> path_opt_turn = computeUpwardEvasivePath(globalPointA, globalPointB, noFlyCorners);

				if (path_opt_lin.size() > 2 && computePathLength(path_opt_turn) > computePathLength(path_opt_lin)) {
					return fixAsNewWaypoints(wpA, wpB, globalPointA, globalPointB, path_opt_lin);
				} else {
					return fixAsNewWaypoints(wpA, wpB, globalPointA, globalPointB, path_opt_turn);
				}
			} else if (path_opt_lin.size() > 2) {
				return fixAsNewWaypoints(wpA, wpB, globalPointA, globalPointB, path_opt_lin);
			}

		}
		return null;
	}

	private List<Point> computeShortest3DPath(Point globalPointA, Point globalPointB) {

		double minLift = Math.min(globalPointA.getAltitude(), globalPointB.getAltitude());
		double maxLift = Math.max(globalPointA.getAltitude(), globalPointB.getAltitude());

		// Keeps zones whose altitude range strictly overlaps the endpoint span. Example: endpoints
		// at 20 and 40 keep a zone from 35 to 60 but drop one from 0 to 20, which the inclusive
		// crossing map does include.
		List<Polygon> polygons2d = StreamSupport.stream(obstacleScenery.getNoFlyZones())
				.filter(tuple -> tuple.first.second > minLift && tuple.first.first < maxLift)
				.map(tuple -> tuple.second)
				.collect(Collectors.toList());

		// The graph is confined to a box around the leg, so obstacles are clipped to it and any
		// detour stays inside it.
		Polygon bb = computeCutPolygon(globalPointA.to2Point(), globalPointB.to2Point());
		polygons2d = clipObstaclesToXYBoundingBox(polygons2d, bb);

		// Counted after clipping, so only the vertices inside the box contribute to the cap.
		int nofNodes = StreamSupport.stream(polygons2d)
				.map(Polygon::getPointCount)
				.reduce((a, b) -> a + b)
				.orElse(0);
		if (nofNodes > MAX_NOF_NODES_FOR_DIJKSTRA)
			return Collections.emptyList();

		// The route is found in the plane first, then altitudes are assigned along it.
		List<Point> path_2D = shortestPath(globalPointA.to2Point(), globalPointB.to2Point(), polygons2d, bb);

		List<Point> path_3D = lift2DPathTo3D(
				globalPointA.getAltitude(), globalPointB.getAltitude(),
				path_2D);

		return path_3D;
	}

	/**
	 * One obstacle may split into several pieces when clipped; flatMap gathers them all into one
	 * list.
	 */
	private List<Polygon> clipObstaclesToXYBoundingBox(List<Polygon> polygons2d, Polygon bb) {
		return StreamSupport.stream(polygons2d)
				.map(p -> p.clip2dPolygon(bb))
				.flatMap(clipped -> StreamSupport.stream(clipped))
				.collect(Collectors.toList());
	}

	/**
	 * Builds a rectangle spanning the leg: abNormal is ab turned by 90 degrees, so it has the
	 * leg's length, and the corners lie that far to each side. Example: a=(0,0) and b=(10,0) give
	 * a and b shifted by 10 to either side, a 10 by 20 box.
	 */
	private Polygon computeCutPolygon(Point a, Point b) {
		Point ab = b.subtract(a);
		Point abNormal = ab.rotateXY(90, true);
		Point p1 = a.add(abNormal);
		Point p2 = p1.add(ab);
		Point p3 = b.add(abNormal.inverseVector());
		Point p4 = p3.add(ab.inverseVector());

		return new Polygon(p1, p2, p3, p4);
	}

	/**
	 * Sums segment lengths in iteration order; fewer than two points give Double.MAX_VALUE, so
	 * such a path never wins a length comparison.
	 */
	private double computePathLength(Collection<Point> path) {

		if (path.size() < 2)
			return Double.MAX_VALUE;

		double pathLength = 0;
		Iterator<Point> it = path.iterator();
		Point p0 = it.next();
		Point p = it.next();
		pathLength += p.distanceFrom(p0);

		while (it.hasNext()) {
			Point nextP = it.next();
			pathLength += nextP.distanceFrom(p);
			p = nextP;
		}
		return pathLength;
	}

	/**
	 * Turns the interior points of a path into new waypoints; pathPoints is modified in place,
	 * losing its first and last entries, which are the positions of wpA and wpB.
	 */
	private List<Waypoint> fixAsNewWaypoints(Waypoint wpA, Waypoint wpB,
											 Point globalPointA, Point globalPointB,
											 List<Point> pathPoints) {
		int wpA_gimbal_angle = getGimbalAngle(wpA);
		int wpB_gimbal_angle = getGimbalAngle(wpB);

		List<Point> edgeExpansionPoints = pathPoints;
		edgeExpansionPoints.remove(pathPoints.size() - 1); // remove duplicated endPoint:
		edgeExpansionPoints.remove(0);					   // remove duplicated startPoint

		// Every inserted waypoint gets a speed of zero.
		float speedToMidpoint = 0f;

		return StreamSupport.stream(edgeExpansionPoints)
				.map(p -> {
					try {
						int gimbal_angle;

						// When the avoidance parameters carry a look-at point the waypoint faces
						// that target; otherwise yaw and gimbal are blended from the endpoints.
						Point pointInCartCoordinatesToLookAt = obstacleAvoidanceParams.getGeoPointToLookAt();

						// Convert edge expansion point to geo coordinates.
						com.garderix.core.common.entities.geo.Point p_overground = obstacleScenery.toGeo(p);

						if (pointInCartCoordinatesToLookAt == null) {
							// Yaw may be steered toward a scan zone, see
							// computeCorrectedYawForFixedPoint.
							Yaw yaw = computeCorrectedYawForFixedPoint(wpA, wpB, globalPointA, globalPointB, p);
							gimbal_angle = computeCorrectedGimbalAngle(globalPointA, globalPointB, wpA_gimbal_angle, wpB_gimbal_angle, p);

							ArrayList<DroneOrientation> droneOrientations = new ArrayList<>();
							droneOrientations.add(new DroneOrientation(yaw,
									new GimbalPitch(gimbal_angle)));

							return new Waypoint(IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
									p_overground.asPoint3d(),
									Waypoint.Type.REGULAR,
									speedToMidpoint,
									droneOrientations,
									new WaypointMetaData(),
									null,
									null);
						} else {
							ArrayList<DroneOrientation> droneOrientations = new ArrayList<>();
							// North and horizontal only set an initial orientation before
							// replacePointToLookAt is applied below.
							droneOrientations.add(new DroneOrientation(Yaw.Companion.getNORTH(), GimbalPitch.Companion.getHORIZONTAL()));
							WaypointDirection wpDirection = obstacleAvoidanceParams.getWpDirection();

							Waypoint newWaypoint = new Waypoint(IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
									p_overground.asPoint3d(),
									Waypoint.Type.REGULAR,
									speedToMidpoint,
									droneOrientations,
									new WaypointMetaData(),
									null,
									null);

							// With a waypoint direction, a POI point is applied first and a geo
							// look-at point, if present, replaces it; if the direction carries
							// neither, the waypoint keeps north and horizontal. Without a
							// direction the parameters' own look-at point is used.
							if (wpDirection != null) {
								// if there is POI Id.
								if (wpDirection.getPoi() != null) {
									newWaypoint = newWaypoint.replacePointToLookAt(wpDirection.getPoi().getPoint3d());
								}
								if (wpDirection.getGeoPointToLookAt() != null) {
									return newWaypoint.replacePointToLookAt(wpDirection.getGeoPointToLookAt().asPoint3d());
								}

								return newWaypoint;

							} else {
								return newWaypoint.replacePointToLookAt(pointInCartCoordinatesToLookAt.asPoint3d());
							}

						}

					} catch (Exception e) {
						// A failure for one point drops just that waypoint, so the result can be
						// shorter than the path interior.
						return null; // filtered
					}
				})
				.filter(wp -> wp != null)
				.collect(Collectors.toList());

	}

	/**
	 * Uses the first gimbal orientation's rounded pitch, falling back to horizontal when the
	 * waypoint has none.
	 */
	private int getGimbalAngle(Waypoint wp) {

		List<GimbalPitch> gimbalOrientations = wp.getGimbalOrientations();
		if (gimbalOrientations.size() > 0)
			return gimbalOrientations.get(0).getRoundedPitchDegrees();

		return GimbalPitch.Companion.getHORIZONTAL().getRoundedPitchDegrees();
	}

	/**
	 * Interpolates pitch linearly by distance from A, capping the ratio at 1 for points farther
	 * than B. Example: pitches -90 at A and 0 at B with the point a quarter of the way give -67.5,
	 * cast to -67 because the int cast truncates toward zero. A zero-length leg averages the two
	 * with integer division.
	 */
	private int computeCorrectedGimbalAngle(Point globalPointA, Point globalPointB, int wpA_gimbal_angle, int wpB_gimbal_angle, Point midPoint) {
		double sectionLength = new Section(globalPointA, globalPointB).getLength();
		if (sectionLength != 0) {
			double ratio = Math.min(1.0, midPoint.distanceFrom(globalPointA) / sectionLength);
			return (int) ((1 - ratio) * wpA_gimbal_angle + ratio * wpB_gimbal_angle);
		} else {
			return (wpA_gimbal_angle + wpB_gimbal_angle) / 2;
		}
	}

	private Yaw computeCorrectedYawForFixedPoint(Waypoint wpA,
												 Waypoint wpB,
												 Point globalPointA,
												 Point globalPointB,
												 Point midPoint) {
		Point initialYaw = computeInitialYawForCorner(
				wpA, wpB,
				globalPointA, globalPointB,
				midPoint);

		// Without optimization or without scan zones, the blended vector is used directly.
		if (!optimizeYawForScanZone || obstacleScenery.getScanZones().size() < 1)
			return Yaw.fromCartPoint(initialYaw.asPoint2d());

		Point point_a = globalPointA.to2Point();
		Point point_b = globalPointB.to2Point();
		Section cornerSection_1 = new Section(point_a, midPoint.to2Point());
		Section cornerSection_2 = new Section(midPoint.to2Point(), point_b);

		Polygon closestZone = null;
		double minDistanceToZone = Double.MAX_VALUE;
		// Zones are scanned in order; the first one cut by either leg through the point decides
		// the yaw, otherwise the nearest zone in the plane is passed on. The altitude range of
		// each zone is not consulted.
		for (Tuple<Tuple<Double, Double>, Polygon> scanZoneAltitudeRange: obstacleScenery.getScanZones()) {
			Polygon scanZone = scanZoneAltitudeRange.second; // ToDO: check altitude range

			if (VectorUtils.INSTANCE.isSectionCuttingPolygonIncludeCorners(cornerSection_1, scanZone, true)
					|| VectorUtils.INSTANCE.isSectionCuttingPolygonIncludeCorners(cornerSection_2, scanZone, true)) {
				// Here the yaw comes from fromCartPoints, going from the blended vector to the
				// origin, rather than from fromCartPoint on the vector alone.
				return  Yaw.fromCartPoints(initialYaw.asPoint2d(), Point2d.Companion.getZERO());
			} else {
				double distance = VectorUtils.INSTANCE.pointToPolygonDistance(midPoint.to2Point(), scanZone);
				if (distance < minDistanceToZone) {
					closestZone = scanZone;
					minDistanceToZone = distance;
				}
			}
		}

		// closestZone has the smallest planar distance to the point; ties keep the earlier zone
		// because the comparison is strict.
		return perimeterScanUtils.computeOptimizedYaw(midPoint, closestZone, initialYaw);
	}

	/**
	 * Returns a unit vector blended from both waypoints' mid yaws, weighted by the point's
	 * distance from A over the leg length. Example: at ratio 0.25, A's vector weighs 0.75 and B's
	 * 0.25 before normalizing. Unlike the gimbal blend the ratio is not capped, and a zero-length
	 * leg uses the plain sum of both vectors.
	 */
	private Point computeInitialYawForCorner(Waypoint wpA, Waypoint wpB,
			Point globalPointA, Point globalPointB,
			Point midpoint) {
		Section section = new Section(globalPointA, globalPointB);

		Point2d yawAOnLine = wpA.getMidYaw().asNormalizedPoint();
		Point2d yawBOnLine = wpB.getMidYaw().asNormalizedPoint();

		if (section.getLength() == 0)
			return UtilsKt.asPoint(yawAOnLine.add(yawBOnLine).normalize());

		double ratio = globalPointA.distanceFrom(midpoint) / section.getLength();

		return UtilsKt.asPoint(yawAOnLine.multiply(1 - ratio).add(yawBOnLine.multiply(ratio)).normalize());
	}

	// To ensure we don't correct edges going to Landing or from Liftoff point.
	private boolean isValidWPPair(Waypoint wpA, Waypoint wpB) {
		return wpA.getType() != Waypoint.Type.LANDING
				&& wpB.getType() != Waypoint.Type.LIFTOFF;
	}

	private Point computeHeightAdjustedPoint(Point cornerPoint, Section boundarySection,
			double heigthStart, double heigthEnd) {

		if (boundarySection.getLength() == 0)
			return cornerPoint.to3Point(heigthStart);

		Point p = VectorUtils.INSTANCE.projectPointOnSection(cornerPoint, boundarySection);
		double ratio = boundarySection.getP1().distanceFrom(p) / boundarySection.getLength();

		return cornerPoint.to3Point((1 - ratio) * heigthStart + ratio * heigthEnd);
	}

	/**
	 * Crossings are taken from the highest obstacle level down, lifted to their level's altitude
	 * and ordered by planar distance from A. The top level contributes its nearest and farthest
	 * crossings. Each lower level adds only crossings outside the span already collected, so a
	 * lower obstacle under a higher one adds nothing. Points at equal planar distance from A count
	 * as one entry, and the first one added stays.
	 */
	private List<Point> computeUpwardEvasivePath(Point globalPointA, Point globalPointB,
			SortedMap<Double, SortedSet<Point>> noFlyHeightAndCornerMap) {

		Point pointA_2d = globalPointA.to2Point();

		// all the waypoints, even the ones at the last level are recorded
		SortedSet<Point> cornersSortedByLiftUpwards = new TreeSet<>((p1, p2) -> Double
				.compare(
						pointA_2d.distanceFrom(p1.to2Point()),
						pointA_2d.distanceFrom(p2.to2Point())));

		// _correctEdge only calls this with a non-empty map; an empty map yields an empty path.
		if (noFlyHeightAndCornerMap.size() == 0)
			return Lists.of();

		for (Map.Entry<Double, SortedSet<Point>> entry : noFlyHeightAndCornerMap.entrySet()) {
			
			Double obstacleLevel = entry.getKey();
			SortedSet<Point> noFlyCorners = entry.getValue();

			if (cornersSortedByLiftUpwards.isEmpty()) {
				cornersSortedByLiftUpwards.add(noFlyCorners.first().to3Point(obstacleLevel));

				if (noFlyCorners.size() > 1) {
					cornersSortedByLiftUpwards.add(noFlyCorners.last().to3Point(obstacleLevel));
				}

			} else {
				StreamSupport.stream(noFlyCorners)
						.filter(p -> !isNewCornerBetweenHigherNoFlyCorners(p, cornersSortedByLiftUpwards))
						.forEachOrdered(noFly -> {
							cornersSortedByLiftUpwards.add(noFly.to3Point(obstacleLevel));
						});
			}
		}
		// A and B are added last, so a crossing already at A's or B's planar distance keeps its
		// place and the endpoint is not added.
		cornersSortedByLiftUpwards.add(globalPointA);
		cornersSortedByLiftUpwards.add(globalPointB);

		// Remove points in the middle that don't lift up height
		return clipPoints(cornersSortedByLiftUpwards);
	}

	/**
	 * Walks points in distance order, keeping an anchor p0. A candidate p1 is kept only when it
	 * rises above the straight 3D line from the anchor to the following point, and it then becomes
	 * the anchor. Example: anchor and next point at altitude 10 with p1 at 50 in between project
	 * to altitude 10, so p1 stays; a p1 at 5 is dropped. The first and last points are always
	 * kept, and sets of fewer than three are returned unchanged.
	 */
	private List<Point> clipPoints(SortedSet<Point> cornersSortedByLiftUpwards) {
		List<Point> pathPoints = new ArrayList<>();

		Iterator<Point> it = cornersSortedByLiftUpwards.iterator();
		if (cornersSortedByLiftUpwards.size() < 3) {
			pathPoints.addAll(cornersSortedByLiftUpwards);
		} else {

			Point p0, p1, p2;

			p0 = it.next();
			p1 = it.next();
			pathPoints.add(p0);

			p2 = null;

			while (it.hasNext()) {
				p2 = it.next();

				// compute height of projected point from p1 on line p0-p2
				Point p = VectorUtils3D.INSTANCE.projectPointOntoLine(p1, p0, p2);

				if (p.getAltitude() < p1.getAltitude()) {
					pathPoints.add(p1);
					p0 = p1;
				}
				p1 = p2;
			}

			if (p2 != null) {
				pathPoints.add(p2);
			}
		}
		return pathPoints;
	}

	/**
	 * Tests whether a crossing falls on the planar span between the nearest and farthest points
	 * collected so far; since all crossings lie on the leg, this means a higher level already
	 * covers it.
	 */
	private boolean isNewCornerBetweenHigherNoFlyCorners(Point newNoFly,
			SortedSet<Point> sortedNoFly) {

		Section section = new Section(sortedNoFly.first().to2Point(), sortedNoFly.last().to2Point());
		return VectorUtils.INSTANCE.isPointOnSection(section, newNoFly);
	}

	/**
	 * Groups crossings of obstacles whose altitude range touches [minLiftHeight, maxLiftHeight],
	 * inclusive at both ends, by the obstacle's top altitude. Obstacles sharing a top share a
	 * level: tops 30, 50 and 30 give level 50, then level 30 holding both lower obstacles'
	 * crossings. Within a level, two crossings at the same distance from the section start merge
	 * into one.
	 */
	private SortedMap<Double, SortedSet<Point>> computeUpwardDistanceToGroundIntersectionsMap(Section section,
			double minLiftHeight, double maxLiftHeight) {

		// map levels are sorted by lift height, highest first
		SortedMap<Double, SortedSet<Point>> noFlyObstacleLevelMap = new TreeMap<>((x, y) -> -Double.compare(x, y));

		// in each map level sort corners by distance from origin of pointA
		Comparator<Point> comp = (p1, p2) -> Double.compare(
				section.getP1().distanceFrom(p1),
				section.getP1().distanceFrom(p2));

		// List of section/polygon intersections
		List<Tuple<List<Point>, Tuple<Double, Double>>> hits = computeObstacleBoundaryIntersections(section);

		StreamSupport.stream(hits)
				.filter(hit ->
						hit != null && minLiftHeight <= hit.second.second && maxLiftHeight >= hit.second.first
				)
				.flatMap(hit -> StreamSupport.stream(hit.first)
						.map(p -> new Tuple<>(p, hit.second)))
				.forEach(hit -> {
					Point cornerPoint = hit.first;
					double minLift = hit.second.first;
					double maxLift = hit.second.second;

					if (noFlyObstacleLevelMap.containsKey(maxLift)) {
						noFlyObstacleLevelMap.get(maxLift).add(cornerPoint);
					} else {
						SortedSet<Point> set = new TreeSet<>(comp);
						set.add(cornerPoint);
						noFlyObstacleLevelMap.put(maxLift, set);
					}
				});

		return noFlyObstacleLevelMap;
	}

	// Computes list of pairs with list of intersection points between section and obstacle
	// and <min, max> obstacle altitude range
	private List<Tuple<List<Point>, Tuple<Double, Double>>> computeObstacleBoundaryIntersections(Section section) {

		// Each no-fly zone maps to its boundary crossings with the section plus its altitude
		// range; zones not crossed give null and are filtered out.
		return StreamSupport.stream(obstacleScenery.getNoFlyZones())
				.map(entry -> {
					double min_alt = entry.first.first;
					double max_alt = entry.first.second;
					Polygon polygon = entry.second;
					List<Point> crossperimeterIntersections_cart = VectorUtils.INSTANCE.findSectionPolygonBoundaryIntersections(
							section, polygon, true, true, false);
					if (crossperimeterIntersections_cart.size() > 0) {
						return new Tuple<List<Point>, Tuple<Double, Double>>(crossperimeterIntersections_cart,
								new Tuple(min_alt, max_alt));
					}
					return null;
				})
				.filter(p -> p != null)
				.collect(Collectors.toList());
	}
	
	/**
	 * Assigns altitudes in proportion to the planar distance covered, spreading the climb or
	 * descent evenly over the route. Example: start 10, end 30 and legs of 3, 5 and 2 give 10, 16,
	 * 26 and 30. Paths of two points or fewer return empty, which the caller reads as no detour.
	 */
	private List<Point> lift2DPathTo3D(double level_start, double level_end, List<Point> path2D) {

		List<Point> liftedPoints = new ArrayList<>();

		if (path2D.size() > 2) {

			// Height distance
			double heightDelta = level_end - level_start;
			
			// scale the height distance with the planar distance traveled
			double dist = computePathLength(path2D);

			double current_level = level_start;
			
			liftedPoints.add(path2D.get(0).to3Point(current_level));

			for (int i = 1; i < path2D.size(); i++) {
				Point p = path2D.get(i);
				double dist_cur = path2D.get(i-1).distanceFrom(p);
				double part = dist_cur / dist;
				current_level += part * heightDelta;
				// Chaining will add into the current level the part of the planar 2D distance
				liftedPoints.add(p.to3Point(current_level));
			}
		}
		return liftedPoints;
	}

	/**
	 * Runs Dijkstra over the visibility graph with planar distance as edge cost; the XYZ
	 * comparator is passed as the point ordering.
	 */
	private List<Point> shortestPath(Point globalPointA, Point globalPointB,
			List<Polygon> polygons, Polygon bb) {

		Dijkstra<Point> dijkstra = new Dijkstra<>();
		return dijkstra.shortestPath(
				computeFeasibleConnections(globalPointA, globalPointB, polygons, bb),
				globalPointA, globalPointB,
				Point::equals, Point::distanceFrom, Point.getXYZComparator()
		);
	}

	/**
	 * Builds an undirected visibility graph over obstacle corners plus A and B, storing every edge
	 * in both adjacency lists. A and B are linked only to corners, never directly to each other.
	 */
	private Map<Point, List<Point>> computeFeasibleConnections(Point globalPointA, Point globalPointB,
			List<Polygon> polygons, Polygon bb) {
		// Vertices lying on the box boundary, such as those introduced by clipping, are left out
		// as nodes.
		List<Point> nodes = StreamSupport.stream(polygons)
				.map(Polygon::getPoints)
				.flatMap(points -> StreamSupport.stream(points))
				.filter(p -> !bb.isPointOnBoundary(p))
				.collect(Collectors.toList());

		// initialize list of neighbours
		Map<Point, List<Point>> connections = new HashMap<>(nodes.size() + 1);
		StreamSupport.stream(nodes).forEach(p -> connections.put(p, new ArrayList<>()));
		// A and B are put in after the corners, so if either coincides with a corner its list is
		// replaced by a fresh one.
		connections.put(globalPointA, new ArrayList<>());
		connections.put(globalPointB, new ArrayList<>());

		List<Point> listA = connections.get(globalPointA);
		List<Point> listB = connections.get(globalPointB);

		// Compute feasible connections between pairs of points
		for (Polygon polygon: polygons) {
			List<Point> points = polygon.getPoints();
			int lastPointIndex = points.size() - 1; // Obstacle polygon corners

			for (int idx = 0;  idx <= lastPointIndex; ++idx) {
				Point current = points.get(idx);
				// Only corners kept as nodes get edges; boundary vertices still serve as previous
				// or next when building a corner's range.
				if (nodes.contains(current)) {
					Point previous = points.get(idx > 0 ? idx - 1 : lastPointIndex);
					Point next = points.get(idx == lastPointIndex ? 0 : idx + 1);

					Yaw corner_I = Yaw.fromCartPoints(current.asPoint2d(), previous.asPoint2d());
					Yaw corner_J = Yaw.fromCartPoints(current.asPoint2d(), next.asPoint2d());

					// The range comes from the directions toward both neighbouring vertices;
					// swapping source and target by winding keeps it on the same side of the
					// polygon whichever way its points run.
					YawRange angleRange = polygon.isClockwise() ?
							YawRange.buildBySourceAndTarget(corner_I, corner_J) // range is between corner_J and corner_I
							: YawRange.buildBySourceAndTarget(corner_J, corner_I); // range is between corner_I and corner_J

					// for every corner of this obstacle try to connect to A and B or other corner (nodes)
					List<Point> list = connections.get(current);
					addConnectionsIfValid(current, globalPointA, list, listA, angleRange, polygons);
					addConnectionsIfValid(current, globalPointB, list, listB, angleRange, polygons);

					// Each corner is tried against every node, including corners of other
					// polygons; once a corner links another node, that node's list already holds
					// it, so the pair is not added again from the other side.
					for (int i = 0; i < nodes.size(); i++) {
						Point other = nodes.get(i);
						List<Point> otherList = connections.get(other);
						addConnectionsIfValid(current, other, list, otherList, angleRange, polygons);
					}
				}
			}
		}
		return connections;
	}

	/**
	 * Adds the edge to both lists, though validity is judged only from the corner's range, not
	 * from that of other.
	 */
	private void addConnectionsIfValid(Point corner, Point other,
									   List<Point> list, List<Point> otherList,
									   YawRange angleRange, List<Polygon> polygons) {
		if (isValidConnection(corner, other, list, angleRange, polygons)) {
			list.add(other);
			otherList.add(corner);
		}
	}

	private boolean isValidConnection(Point p, Point other,
			List<Point> list, YawRange cornerRange,
			List<Polygon> polygons) {
		// An edge is valid when it joins distinct points not yet linked from p, leaves p in a
		// direction inside p's corner range, and does not pass through any obstacle's interior.
		return !p.equals(other)
				&& !list.contains(other)
				&& cornerRange.isYawContained(Yaw.fromCartPoints(p.asPoint2d(), other.asPoint2d()))
				&& !VectorUtils.INSTANCE
					.isSectionIntersectingInteriorOfPolygons(new Section(p, other), polygons, true);
	}

	private void _debugPrint_computeFeasibleConnections(List<Polygon> polygons, List<Point> nodes,
			Map<Point, List<Point>> connections) {
	}

	private void _debugPrint_computeShortest3DPath(Point globalPointA, Point globalPointB,
			List<Polygon> polygons2d, List<Polygon> clippedPolygons) {
	}
	
	private void _debugPrint_correctEdge(Point globalPointA, Point globalPointB, 
			List<Point> path_opt_turn, List<Point> path_opt_lin) {
	}

}
