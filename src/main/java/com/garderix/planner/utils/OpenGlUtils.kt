package com.garderix.planner.utils

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Plane
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Ray
import com.garderix.core.common.entities.math.VectorUtils3D
import com.garderix.core.common.utils.PerformanceUtils
import com.garderix.planner.entities.ProjectedScenePoint
import com.garderix.planner.entities.ViewPort
import com.garderix.planner.opengl.projections.SimulationFacet
import com.garderix.shared.utils.doubleEqualsWithEpsilon
import java.util.Collections
import kotlin.math.abs

object OpenGlUtils {

    /**
     * Casts a ray from the camera through the point. Only facets hit nearer than the point can
     * hide it, so hits beyond the point are ignored.
     */
    fun isPointVisibleInSceneFromCameraLocation(point: Point, cameraLocation: Point, sceneFacetsInCameraFOV: List<SimulationFacet>): Boolean {
        val pointCameraDirectionRay = Ray(cameraLocation, point.subtract(cameraLocation))
        val pointDistanceFromCamera = point.distanceFrom(cameraLocation)
        /* 1st case - scene facet between point and camera => point not visible, occluded by scene facet */
        /* 2nd case - scene facet behind the point => point visible, not occluded */

        /* first gather intersections with facets */
        val rayIntersectionsWithFacetCounter = HashMap<Double, Int>()

        for (facet in sceneFacetsInCameraFOV) {

            val intersection = VectorUtils3D.intersectRayWithPolygon(pointCameraDirectionRay, facet.facetPolygon) ?: continue /* no intersection with facet polygon */

            val facetPointCameraDistanceToCamera = intersection.first.distanceFrom(cameraLocation)
            val facetIntersectionType = intersection.second
            // The 1e-05 margin keeps the facet the point itself lies on from counting as something
            // in front of it.
            if (facetPointCameraDistanceToCamera < (pointDistanceFromCamera - 1e-05)) { /* intersection before our point */
                // A hit inside a facet's interior blocks the point outright, whatever else the ray
                // meets.
                if (facetIntersectionType == VectorUtils3D.PolygonIntersectionType.INTERIOR) { /* point is blocked by facet => point is not visible */
                    return false
                }
                /* border => the 1st case, point is blocked by facet (facet before point intersection) if there are more intersections on the ray e.g. (A - facet intersection, B - point, C - intersection by a facet which is behind point) */
                val rayKey = PerformanceUtils.quickRoundSixPlaces(facetPointCameraDistanceToCamera)
                if (rayIntersectionsWithFacetCounter.containsKey(rayKey)) { /* 1st intersection on a vertex & 2nd on an edge; 1st & 2nd intersection on the vertex by different polygon*/
                    if (facetIntersectionType == VectorUtils3D.PolygonIntersectionType.BORDER) {
                        return false
                    }
                    val intersectionCounter = rayIntersectionsWithFacetCounter[rayKey]!!
                    if (intersectionCounter > 1) {
                        return false
                    }
                    rayIntersectionsWithFacetCounter[rayKey] = intersectionCounter + 1

                } else {
                    rayIntersectionsWithFacetCounter[rayKey] = 1
                }
            }
        }
        return true
    }

    /**
     * True when the normal points against at least one camera-to-corner direction by more than
     * 0.001, so faces seen exactly edge-on do not count. An empty corner list means not facing.
     */
    fun isPolygonEpsilonOrientedTowardsCameraFOV(polygon: Polygon, cameraViewPort: ViewPort): Boolean {

        val polygonNormal = polygon.polygonNormal
        val cameraCornerVectors = cameraViewPort.cameraToViewPortCornerDirections

        if (cameraCornerVectors.isEmpty()) {
            return false
        }

        for (cameraCornerVector in cameraCornerVectors) {
            if (polygonNormal.dotProduct(cameraCornerVector) < -0.001) {
                return true
            }
        }

        return false
    }

    /**
     * Sorts in place and returns the same list. Points are ordered by their distance to the plane
     * through the first point whose normal points toward the second, so the first two points are
     * expected to differ. Lists under two items come back unchanged.
     */
    fun sortProjectedScenePointsOnALine(pointsOnALine: MutableList<ProjectedScenePoint>): MutableList<ProjectedScenePoint> {
        if (pointsOnALine.size < 2) {
            return pointsOnALine
        }
        val p1 = pointsOnALine[0]
        val p2 = pointsOnALine[1]
        val sweepingPlane = Plane(p1, p2.subtract(p1))

        Collections.sort<ProjectedScenePoint>(pointsOnALine) { p1, p2 ->
            java.lang.Double.compare(VectorUtils3D.distanceOfPointToPlane(p1, sweepingPlane),
                                     VectorUtils3D.distanceOfPointToPlane(p2, sweepingPlane))
        }

        return pointsOnALine

    }

    /**
     * Clips the segment to the viewport's projected x/y bounds. Returns null when either end is
     * null or no part of the segment lies inside.
     */
    fun clipXYPlaneLineSegmentToXYViewPort(p0: Point?, p1: Point?, viewPort: ViewPort): Pair<Point, Point>? {
        if (p0 == null || p1 == null) return null
        var px0 = p0.x
        var py0 = p0.y
        var px1 = p1.x
        var py1 = p1.y
        val xmin = viewPort.projectedViewPortMinX
        val xmax = viewPort.projectedViewPortMaxX
        val ymin = viewPort.projectedViewPortMinY
        val ymax = viewPort.projectedViewPortMaxY

        // An implementation of the Liang-Barsky clipping algorithm
        /* Helper function to compute the nearest border point */
        fun nearestBorderPoint(px: Double, py: Double): Point {
            val distances = HashMap<Double, Point>(4)
            distances[abs(px - xmin)] = Point(xmin, py)
            distances[abs(xmax - px)] = Point(xmax, py)
            distances[abs(py - ymin)] = Point(px, ymin)
            distances[abs(ymax - py)] = Point(px, ymax)
            return distances.entries.minByOrNull { it.key }?.value ?: Point(px, py) /* Find the border point with the minimum distance */
        }
        val dx = px1 - px0
        val dy = py1 - py0
        /* p, q and r are
                `p`: To store the direction of the line (dx and dy values).
                `q`: To calculate how far the current x and y are from the viewport edges.
                `r`: To normalize those distances by dividing by the direction values (dx and dy), giving the parameter values for each edge.
             */
        val p = doubleArrayOf(-dx, dx, -dy, dy)
        val q = doubleArrayOf(px0 - xmin, xmax - px0, py0 - ymin, ymax - py0)

        // The bounds start unbounded and are not clamped to [0, 1], so the later checks compare
        // them against 0 and 1.
        var t0 = Double.NEGATIVE_INFINITY
        var t1 = Double.POSITIVE_INFINITY

        /* Clip against each viewport edge */
        for (i in 0 until 4) {
            // The tolerance avoids dividing by a near-zero direction in the else branch.
            if (doubleEqualsWithEpsilon(p[i], 0.0, 1e-05)) { /* Line is parallel to this border */
                if (q[i] < -1e-05) { /* Line is outside the viewport */
                    return null
                } else if (doubleEqualsWithEpsilon(q[i], 0.0, 1e-05)) {
                    if (i < 2 && ((py0 < ymin && py1 < ymin) || (py0 > ymax && py1 > ymax))) return null
                    if (i >= 2 && ((px0 < xmin && px1 < xmin) || (px0 > xmax && px1 > xmax))) return null
                    /* Line lies on the border, return it clamped to the border */
                    if (i == 0) { /* Left border */
                        // Both ends are pulled into the border's range, so the result can collapse
                        // to a single point.
                        val y0Clamped = if (py0 < ymin) ymin else if (py0 > ymax) ymax else py0 /* Clamp endpoint py0 to the left border's y-range */
                        val y1Clamped = if (py1 < ymin) ymin else if (py1 > ymax) ymax else py1 /* Clamp endpoint py1 to the left border's y-range */

                        return Pair(Point(xmin, y0Clamped), Point(xmin, y1Clamped))
                    } else if (i == 1) { /* Right border */
                        val y0Clamped = if (py0 < ymin) ymin else if (py0 > ymax) ymax else py0/* Clamp endpoint py0 to the right border's y-range */
                        val y1Clamped = if (py1 < ymin) ymin else if (py1 > ymax) ymax else py1/* Clamp endpoint py1 to the right border's y-range */

                        return Pair(Point(xmax, y0Clamped), Point(xmax, y1Clamped))
                    } else if (i == 2) { /* Top border */
                        val x0Clamped = if (px0 < xmin) xmin else if (px0 > xmax) xmax else px0/* Clamp endpoint px0 to the border's x-range */
                        val x1Clamped = if (px1 < xmin) xmin else if (px1 > xmax) xmax else px1/* Clamp endpoint px1 to the border's x-range */
                        return Pair(Point(x0Clamped,ymin), Point(x1Clamped,ymin))
                    } else if (i == 3) { /* Bottom border */
                        val x0Clamped = if (px0 < xmin) xmin else if (px0 > xmax) xmax else px0/* Clamp endpoint px0 to the border's x-range */
                        val x1Clamped = if (px1 < xmin) xmin else if (px1 > xmax) xmax else px1/* Clamp endpoint px1 to the border's x-range */
                        return Pair(Point(x0Clamped,ymax), Point(x1Clamped,ymax))
                    }
                }
            } else { /* Calculate intersection endpoint with each border and keep the inner parameters */
                val r = q[i] / p[i]
                // A negative p means the segment enters through this edge; the largest entering t
                // wins.
                if (p[i] < 0 && t0 < r) {
                    t0 = r /* t0 is the new 'entering' point */
                } else if (p[i] > 0 && t1 > r) {
                    // A positive p means it leaves through this edge; the smallest leaving t wins.
                    t1 = r  /* t1 is the new 'exiting' point */
                }
            }
        }

        /* Line is completely outside */
        if (t0 > t1) {  /* t0 is greater than t1 because:
        * The line entered the viewport (t0) and exited (t1).
        * Since t0 is greater than t1, this means that the "entering" parameter t0
        * is larger than the "exiting" parameter t1,
        * indicating that the entry into the viewport came after the exit, which is geometrically invalid here. */
            return null
        }
        /* Line is completely inside → clipped line is the original line */
        if (t0 <= 0 && t1 >= 1) {
            /* Original line is already fully inside the viewport,
             * no clipping needed so there is no need to calculate points again */
            return Pair(p0, p1)
        }
        /* Line is clipped on both sides*/
        if (t0 > 0 && t0 < t1 && t1 < 1) {
            /* Line intersects viewport boundary at two points */
            px1 = px0 + t1 * dx
            py1 = py0 + t1 * dy
            // The start moves only after the end has been derived from it, so both ends use the
            // original start.
            px0 += t0 * dx
            py0 += t0 * dy
            val c0 = nearestBorderPoint(px0, py0)
            val c1 = nearestBorderPoint(px1, py1)
            return Pair(c0, c1)
        } /* Line is clipped only at 1st point */
        // Only the start lies outside, so p1 is returned as given.
        if (t0 > 0 && t0 < 1) {
            px0 += t0 * dx
            py0 += t0 * dy
            val p0Clipped = nearestBorderPoint(px0, py0)
            return Pair(p0Clipped, p1)

        } /* Line is clipped only at 2nd point */
        // Only the end lies outside, so p0 is returned as given.
        if (t1 > 0 && t1 < 1) {
            px1 = px0 + t1 * dx
            py1 = py0 + t1 * dy
            val p1Clipped = nearestBorderPoint(px1, py1)
            return Pair(p0, p1Clipped)
        } /* No visible part of the segment */
        return null

    }
}
