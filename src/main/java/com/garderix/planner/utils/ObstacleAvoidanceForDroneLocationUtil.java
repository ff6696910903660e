/*
 * Moves a drone location that lies inside a building's no-fly volume to a close point outside
 * every building footprint. The constructor converts each building's no-fly geo polygon to
 * cartesian meters around an anchor and stores its height band in parallel lists.
 * computeObstacleAvoidingPointForDroneLocation converts the drone point into the same frame and
 * finds the zones whose height band and footprint contain it. It then shoots rays at 5-degree
 * steps and keeps the closest pushed-out boundary crossing that lies in no footprint. The result
 * returns to geo at the drone's original altitude, or is null when no move is needed or none is
 * found.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class ObstacleAvoidanceForDroneLocationUtil {

  /**
   * Angular step between rays, giving 72 rays around the drone; a smaller step tries more
   * directions at the cost of more intersection work.
   */
  private static final int RAY_SHOOT_ANGLE_DEGREES = 5;
  private static final double MOVEMENT_EPSILON_METERS = 0.1;
  private static final double OA_OFFSET_METERS = MOVEMENT_EPSILON_METERS;
  /**
   * The count and the three lists below hold one entry per building, added in the same order, so
   * index ai names the same zone in each.
   */
  private int nOfNoFlyZones;
  private List<Double> noFlyStartHeightMeters;
  private List<Double> noFlyEndHeightMeters;
  private List<Polygon> noFlyCartPolygons;
  private Point anchor;

  /**
   * The same anchor converts the drone point into the cartesian frame and the solution back out to
   * geo.
   */
  public ObstacleAvoidanceForDroneLocationUtil(AreaState areaState, Point geoAnchorPoint) {
    anchor = geoAnchorPoint;

    // Buildings are the no-fly zones, kept in cartesian coordinates around the anchor
    Collection<AreaPolygon> buildingPolygons = StreamSupport
        .stream(areaState.getAreaPolygonsIncludingComposites())
        .filter(areaPolygon -> areaPolygon.isBuilding())
        .collect(Collectors.toList());
    nOfNoFlyZones = buildingPolygons.size();
    noFlyStartHeightMeters = new ArrayList<>(nOfNoFlyZones);
    noFlyEndHeightMeters = new ArrayList<>(nOfNoFlyZones);
    noFlyCartPolygons = new ArrayList<>(nOfNoFlyZones);
    for (AreaPolygon noFlyPolygon : buildingPolygons) {
      noFlyStartHeightMeters.add(noFlyPolygon.getNoFlyStartHeightMeters());
      noFlyEndHeightMeters.add(noFlyPolygon.getNoFlyEndHeightMeters());
      noFlyCartPolygons.add(
          GeoUtils.INSTANCE.geoPolygonToCartesian(anchor, noFlyPolygon.getNoFlyGeoPolygon()));
    }
  }


  /**
   * Returns null when the point is in no zone's height band and footprint, when no ray finds a
   * clear candidate, or when any step throws; otherwise returns a geo point at cpoint's altitude.
   */
  public Point computeObstacleAvoidingPointForDroneLocation(Point cpoint) {
    try {
      Point origCartDroneLocation = GeoUtils.INSTANCE.geoToCartesianMeters(anchor, cpoint);
      Point pNoParkingCart2d = origCartDroneLocation.to2Point();
      double alt = origCartDroneLocation.getAltitude();
      // 1st determine which no parking zones may affect ...
      List<Polygon> noParkingCartPolygons = new ArrayList<>(nOfNoFlyZones);
      for (int ai = 0; ai < nOfNoFlyZones; ai++) {
        // A zone counts only when the altitude lies within its start and end heights, both
        // inclusive, and the 2D point is inside its footprint.
        if (alt >= noFlyStartHeightMeters.get(ai) && alt <= noFlyEndHeightMeters.get(ai)
            && noFlyCartPolygons.get(ai).is2DPointInside2DPolygon(pNoParkingCart2d, true)) {
          noParkingCartPolygons.add(noFlyCartPolygons.get(ai));
        }
      }
      if (noParkingCartPolygons.size() == 0) {
        return null;
      }
      Point bestSolution = null;
      double distOptBest = Double.MAX_VALUE;
      // Shoot rays all around and keep the closest exit point outside every no-fly zone
      for (int shootAngleValue = 0; shootAngleValue < 360; shootAngleValue += RAY_SHOOT_ANGLE_DEGREES) {
        Point2d ray2dNormalizedShootDirection = new Yaw(shootAngleValue).asNormalizedPoint();
        // Scaling the unit direction by 1.0 pushes each crossing one meter further along the ray,
        // past the crossed edge.
        Point2d ray2cOffsetForGoodMeasure = ray2dNormalizedShootDirection.multiply(1.0);
        // Only the containing zones are intersected, but each candidate is then tested against all
        // zones, so a crossing that lands inside another building is rejected.
        List<Point> intersections = VectorUtils.INSTANCE.find2DRayWithPolygonsIntersectionPointsSorted(
            pNoParkingCart2d, UtilsKt.asPoint(ray2dNormalizedShootDirection),
            noParkingCartPolygons);
        if (intersections != null) {
          for (Point finalPossibleDronePoint : intersections) {
            finalPossibleDronePoint = finalPossibleDronePoint.add(
                UtilsKt.asPoint(ray2cOffsetForGoodMeasure));
            double distToNext = finalPossibleDronePoint.distanceFrom(pNoParkingCart2d);
            // Relies on the intersections being ordered by distance from the drone: once one is
            // farther than the best so far, the later ones on this ray are too, so the loop stops.
            if (distToNext > distOptBest) {
              break;
            }
            Point finalPossibleDronePointFinal = finalPossibleDronePoint;
            boolean allGood = !StreamSupport
                .stream(noFlyCartPolygons)
                .anyMatch(ap -> ap.is2DPointInside2DPolygon(finalPossibleDronePointFinal, true));
            // Because only farther candidates are turned away above, this keeps the closest clear
            // point over all rays, and a tie replaces the earlier one.
            if (allGood) {
              bestSolution = finalPossibleDronePoint;
              distOptBest = distToNext;
            }
          }
        }
      }

      if (bestSolution == null) {
        return null;
      }
      // The 2D solution is lifted to 3D at cpoint's own altitude before it is converted back to
      // geo.
      return GeoUtils.INSTANCE.cartesianMetersToGeo(anchor,
          bestSolution.to3Point(cpoint.getAltitude()));
    } catch (Exception e) {
      return null;
    }
  }

}
