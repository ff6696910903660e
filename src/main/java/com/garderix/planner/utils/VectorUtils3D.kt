package com.garderix.planner.utils

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Plane
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Ray
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.math.VectorUtils3D as CoreVectorUtils3D
import com.garderix.core.common.entities.math.VectorUtils3D.PolygonIntersectionType
import com.garderix.core.common.utils.PerformanceUtils
import com.garderix.planner.entities.ProjectedScenePoint
import com.garderix.planner.entities.ViewPort
import com.garderix.planner.opengl.projections.SimulationFacet
import java.util.Collections
import java8.util.stream.StreamSupport

class VectorUtils3D {
    companion object {

        /**
         * True when at least one camera-to-corner direction has a dot product with the normal
         * below -1e-3. An empty set of directions gives false.
         */
        fun isPolygonEpsilonOrientedTowardsCameraFOV(polygon: Polygon, cameraViewPort: ViewPort): Boolean {
            val polygonNormal = polygon.polygonNormal
            // If the angle between the polygon normal and the camera to view port corner direction is too wide => the polygon is not considered i cameraFOV
            // Example of used polygonNormal and cameraToViewPortCornerDirection:
            //                        cameraToViewPortCornerDirection
            //         ---------------------------------.
            //        |                                  \
            //        |                                  <<<<< polygonNormal
            //        |
            //        |
            //
            return StreamSupport.stream(cameraViewPort.cameraToViewPortCornerDirections)
                .anyMatch { dirFromCameraToViewPortCorner: Point -> polygonNormal.dotProduct(dirFromCameraToViewPortCorner) < -1e-3 }
        }

        /**
         * Sorts in place and returns the same list. A list with fewer than two points is returned
         * unchanged.
         */
        fun sortProjectedScenePointsOnALine(pointsOnALine: MutableList<ProjectedScenePoint>): MutableList<ProjectedScenePoint> {
            if (pointsOnALine.size < 2) return pointsOnALine
            val p0 = pointsOnALine[0]
            val p1 = pointsOnALine[1]
            val planePointOrigin = p0
            // The direction p0→p1 is the normal of a plane through p0. Each point's distance to
            // that plane is used as its sort key along the line. p0 and p1 are read before
            // sorting, so the plane stays fixed while the list is reordered.
            val planeNormalVector = p1.subtract(planePointOrigin)
            val plane = Plane(planePointOrigin, planeNormalVector)
            fun getPlaneAxisInterception(point: Point): Double {
                return CoreVectorUtils3D.distanceOfPointToPlane(point, plane)
            }
            // Sort points on the line based on their interception on plane across that line
            Collections.sort(pointsOnALine) { point1: Point, point2: Point ->
                getPlaneAxisInterception(
                    point1
                ).compareTo(getPlaneAxisInterception(point2))
            }
            return pointsOnALine
        }

        /**
         * Checks whether the given point is visible from the cameraLocation, while the points facets are already pre-filtered for the camera FOV
         */
        fun isPointVisibleInSceneFromCameraLocation(point: Point, cameraLocation: Point, sceneFacetsInCameraFOV: List<SimulationFacet>): Boolean {
            // The ray starts at the camera and points toward the point.
            val rayFromVertexToCamera = Ray(cameraLocation, point.subtract(cameraLocation))
            val distanceFromCamera: Double = point.distanceFrom(cameraLocation)
            // Number of borders the facets are intersecting
            val FACET_INTERSECTION_BY_BORDER_DISTANCE_KEY = HashMap<Double, Int>()
            for (facet in sceneFacetsInCameraFOV) {
                val facetPolygon: Polygon = facet.facetPolygon
                val raySceneIntersectionAndType: Pair<Point, PolygonIntersectionType>? = CoreVectorUtils3D.intersectRayWithPolygon(rayFromVertexToCamera, facetPolygon)
                if (raySceneIntersectionAndType != null) {
                    val raySceneIntersection: Point = raySceneIntersectionAndType.first
                    val intersectionType: PolygonIntersectionType = raySceneIntersectionAndType.second
                    val distanceToRaySceneIntersection: Double = raySceneIntersection.distanceFrom(cameraLocation)
                    // Only hits closer to the camera than the point by more than 1e-5 count. This
                    // ignores hits on facets at the point itself.
                    if (distanceToRaySceneIntersection < distanceFromCamera - 1e-5) {
                        // A hit inside a facet blocks the view immediately.
                        if (intersectionType == PolygonIntersectionType.INTERIOR) {
                            return false
                        }
                        // Distances are rounded to six places so that facets meeting at a shared
                        // edge map to the same key despite float noise.
                        val quickRoundedDistance: Double = PerformanceUtils.quickRoundSixPlaces(distanceToRaySceneIntersection)
                        if (FACET_INTERSECTION_BY_BORDER_DISTANCE_KEY.containsKey(quickRoundedDistance)) {
                            // Allow only two borders to be intersected by the ray (this is an edge of the polyhedral volume created by section and the two borders which it touches on)
                            if (intersectionType == PolygonIntersectionType.BORDER) {
                                return false
                            }
                            // At most two hits per rounded distance are allowed. The first may be
                            // any non-interior type, and the second only a non-BORDER one. A third
                            // hit returns false.
                            val intersectionsCount: Int = FACET_INTERSECTION_BY_BORDER_DISTANCE_KEY[quickRoundedDistance]!!
                            if (intersectionsCount > 1) {
                                return false
                            }
                            FACET_INTERSECTION_BY_BORDER_DISTANCE_KEY[quickRoundedDistance] = intersectionsCount + 1
                        } else {
                            FACET_INTERSECTION_BY_BORDER_DISTANCE_KEY[quickRoundedDistance] = 1
                        }
                    }
                }
            }
            // No facet in front of the point blocked the ray.
            return true
        }

        fun isSectionObstructedByPointFromCameraPOV(section: Section, point: Point, cameraLocation: Point): Boolean {
            // Sections that are not is3Point never count as obstructing.
            if (!section.is3Point) return false
            // The section is obstructed when its point closest to the camera-to-point line lies on the section and behind the point
            val sectionPointToImagePlanePointTrace = CoreVectorUtils3D.computeClosestPointsBetweenLines(cameraLocation, point, section.p1, section.p2)
            // A null result counts as not obstructed.
            if (sectionPointToImagePlanePointTrace != null) {
                val sectionPointProjectedOnImagePlanePoint = sectionPointToImagePlanePointTrace.second
                if (section.isPointContained(sectionPointProjectedOnImagePlanePoint)) {
                    val distPointCamera = point.distanceFrom(cameraLocation)
                    val distSectionPointCamera = sectionPointProjectedOnImagePlanePoint.distanceFrom(cameraLocation)
                    // The 1e-5 margin keeps a section that passes through the point from counting
                    // as behind it.
                    if (distSectionPointCamera > distPointCamera + 1e-5) return true
                }
            }
            return false
        }
    }
}
