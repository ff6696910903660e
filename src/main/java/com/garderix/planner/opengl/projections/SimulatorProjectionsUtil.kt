package com.garderix.planner.opengl.projections

import android.util.Log

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.hardware.camera.CameraProfile
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Ray
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.math.VectorUtils3D
import com.garderix.core.common.entities.mission.YawList
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.planner.constants.DebugConstants
import com.garderix.planner.entities.Pyramid
import com.garderix.planner.entities.ViewPort
import com.garderix.planner.opengl.OpenGLColor
import com.garderix.planner.utils.MathematicaDebugUtils
import com.garderix.planner.utils.OpenGlUtils
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint

import java.util.concurrent.ConcurrentHashMap

import java8.util.function.Consumer
import java8.util.function.Supplier
import java8.util.stream.StreamSupport

/**
 * All geometry is computed in Cartesian meters relative to geoAnchor, and the results are
 * converted back to geo coordinates around the same anchor.
 */
class SimulatorProjectionsUtil(private val geoAnchor: Point, private val facets: SimulationFacets, private val mission: Mission, private val cameraProfile: CameraProfile) {

    companion object {
        private val DEBUG = DebugConstants.isProjectionsUtilDebug()
        private const val MIN_CAMERA_PYRAMID_SIDE_LENGTH = 12.0
        private const val VIEWPORT_DISTANCE = 1.0
    }

    fun computeMissionProjections(
        areaState: AreaState,
        progressCallback: Supplier<Consumer<Int?>>,
        isComputationCancelled: Supplier<Boolean?>
    ): MissionProjection? {
        // A concurrent map is used because the parallel stream writes from several threads.
        // Entries are keyed by wpId, so a later projection with the same id replaces an earlier
        // one.
        val waypointProjectionsMap = ConcurrentHashMap<Int, WaypointProjection?>()
        // waypoints are processed sequentially only when parallel projections are switched off
        (if (DebugConstants.isProjectionsParallelOff()) StreamSupport.stream(mission.waypoints.list)
        else StreamSupport.parallelStream(mission.waypoints.list)).filter { wp ->
            wp.type == Waypoint.Type.REGULAR
        }.forEach { waypoint: Waypoint ->
            try {
                // stop computation if it is marked as cancelled
                if (isComputationCancelled.get()!!) {
                    // This only leaves the lambda for the current waypoint, so the stream keeps
                    // going. Every remaining waypoint hits this check and returns at once, and the
                    // finally block still reports one unit of progress for it. Progress therefore
                    // always totals the number of regular waypoints, even after cancelling.
                    return@forEach
                }
                // get projection
                val waypointProjection = computeWaypointProjection(waypoint, areaState)
                if (waypointProjection != null) {
                    waypointProjectionsMap[waypointProjection.wpId] = waypointProjection
                }
            } catch (e: Exception) {
                // nothing to do
            } finally {
                // notify the computation progress
                progressCallback.get()!!.accept(1)
            }
        }
        // Cancellation is checked again after the loop. A cancelled run returns null even if every
        // waypoint had already finished.
        return if (isComputationCancelled.get()!!) {
            null
        } else MissionProjection(mission.id, mission, waypointProjectionsMap)
    }

    private fun toGeo(cartPolygon: Polygon): Polygon {
        return GeoUtils.cartPolygonToGeo(geoAnchor, cartPolygon)
    }

    private fun toCart(point: Point): Point {
        return GeoUtils.geoToCartesianMeters(geoAnchor, point)
    }

    fun computeWaypointProjection(waypoint: Waypoint, areaState: AreaState): WaypointProjection? {
        val allFacets = facets.facets
        val cameraLocation = toCart(waypoint.position.asPoint())
        val yawList = YawList(waypoint.yaws)
        val gimbalOrientationList = waypoint.gimbalOrientations.map { GimbalOrientation(it) }
        return try {
            // Both angles come from the camera profile the util was built with.
            val cameraWDegrees = cameraProfile.horizontalAngleDegrees
            val cameraHDegrees = cameraProfile.verticalAngleDegrees
            // compute projections
            computeProjection(
                waypoint,
                areaState,
                allFacets,
                cameraLocation,
                yawList,
                gimbalOrientationList,
                cameraWDegrees,
                cameraHDegrees
            )
        } catch (e: Exception) {
            Log.e("SimulatorProjectionsUtil", "Projection computation failed for waypoint", e)
            // Any failure produces a projection that holds only the waypoint. The caller still
            // stores it, so the waypoint appears in the map with empty results.
            WaypointProjection(waypoint, null, null, null)
        }
    }

    /**
     * Method represents central part of the projection.
     */
    private fun computeProjection(
        waypoint: Waypoint,
        areaState: AreaState,
        allFacets: List<SimulationFacet>,
        cameraLocation: Point,
        yaws: YawList,
        gimbalOrientations: List<GimbalOrientation>,
        cameraWDegrees: Double,
        cameraHDegrees: Double
    ): WaypointProjection {
        // A camera inside a structure, no facets, no yaws or pitches, or a negative field of view
        // angle all give an empty projection instead of an error.
        if (allFacets.isEmpty() || yaws.size == 0 || gimbalOrientations.isEmpty() || cameraWDegrees < 0.0 || cameraHDegrees < 0.0 || !isLocationOutsideOfStructures(
                cameraLocation, allFacets, areaState
            )
        ) {
            return WaypointProjection(waypoint, null, null, null)
        }
        // create map of all camera projections (GEO coordinates)
        val cameraProjections: MutableMap<Int, MutableList<Polygon>> = LinkedHashMap()

        // create list of all camera pyramid side facets (GEO coordinates)
        val cameraViewPorts: MutableList<Polygon> = ArrayList()
        // create map of all laser beams (GEO coordinates)
        val laserProjections: MutableList<Pair<Point, Point>> = ArrayList()

        // for each yaw and gimbal orientation
        for (yaw in yaws.yaws) {
            // Every yaw is combined with every gimbal orientation, and all passes add to the same
            // three collections. For example, 2 yaws and 3 orientations give 6 passes whose
            // polygons, pyramid sides and lasers are all merged.
            for (gimbalOrientation in gimbalOrientations) {
                // compute camera rays
                val computedCameraRays = VectorUtils3D.computeCameraRays(
                    cameraLocation,
                    yaw,
                    gimbalOrientation.pitch,
                    0.0
                )

                // compute the camera rays and parts of the facets in camera FOV
                val eyeRay: Ray = computedCameraRays.first
                val viewPortCenterRay: Ray = computedCameraRays.second

                // construct camera viewport
                val cameraViewPort = ViewPort(eyeRay, viewPortCenterRay, cameraWDegrees, cameraHDegrees)

                // compute facets and their parts in camera FOV
                val facetsInCameraFOV = computeFacetsInCameraFOV(allFacets, cameraViewPort, eyeRay)

                // project facets in camera FOV onto viewport plane
                val fwdCameraProjections = projectFacetsInCameraFOVOntoViewport(facetsInCameraFOV, cameraViewPort)
                // compute XY line segments
                fwdCameraProjections.computeXYPlaneLineSegments()
                // compute intersections of created XY sections with viewport and viewport vertices
                fwdCameraProjections.computeXYViewPortIntersections()
                // backproject viewport XY [sections + vertices] to facets in 3D space
                fwdCameraProjections.computeBWDProjections()

                // construct interconnections between backprojected Line segments
                fwdCameraProjections.constructNeighborhoods()
                // reconstruct the projected fragments of facets and sort
                // them according to area they belong
                val facetFragmentsMap = fwdCameraProjections.computeProjectedFacetPolygons()
                // debug output
                val simulationFacets = if (DEBUG) facetFragmentsMap.values.flatten() else null
                // Sorting by areaId makes a pass add new areas to the LinkedHashMap in ascending
                // id order. Areas first seen in later passes are appended after them. This stream
                // is sequential, so the map needs no locking.
                StreamSupport.stream(
                    facetFragmentsMap.entries
                ).sorted { e1, e2 ->
                    e1.key.areaId.compareTo(
                        e2.key.areaId
                    )
                }.forEach { entry ->
                    val key = entry.key
                    for (polygon in entry.value) {
                        val polygonInGeo = toGeo(polygon)
                        // The first polygon for an area creates its list, and later ones are
                        // appended in pass order.
                        if (cameraProjections.containsKey(key.areaId)) {
                            cameraProjections[key.areaId]!!.add(polygonInGeo)
                        } else {
                            cameraProjections[key.areaId] = mutableListOf(polygonInGeo)
                        }
                    }
                }

                // construct camera pyramid
                val cameraPyramid = Pyramid.computeCameraPyramid(
                    cameraLocation,
                    cameraViewPort
                )

                // Pyramid sides are converted with geoAnchor, the same origin toGeo uses, so they
                // line up with the projected polygons.
                val pyramidSideFacets: List<Polygon> = cameraPyramid.getSideFacetsInGeo(geoAnchor)
                cameraViewPorts.addAll(pyramidSideFacets)

                // compute laser projection
                val laserProjection =
                    computeWaypointLaser(
                        waypoint,
                        eyeRay,
                        facetsInCameraFOV,
                        cameraPyramid
                    )
                if (laserProjection != null) {
                    laserProjections.add(laserProjection)
                }

                if (DEBUG) {
                    // get camera user input direction
                    val cameraUserInputVector = eyeRay.direction
                    MathematicaDebugUtils.constructMathematicaOutput(
                        allFacets,
                        cameraLocation,
                        cameraUserInputVector,
                        cameraWDegrees,
                        cameraPyramid.getSideSections(geoAnchor),
                        facetsInCameraFOV,
                        fwdCameraProjections,
                        simulationFacets,
                        cameraViewPorts,
                        cameraViewPort
                    )
                }
            }
        }
        return WaypointProjection(waypoint, cameraProjections, cameraViewPorts, laserProjections)
    }

    /**
     * With a look-at point, the laser runs from the eye to that point, which is used without
     * conversion. Without one, it runs from the eye to the nearest facet hit, or pyramid-height
     * far when nothing is hit.
     */
    private fun computeWaypointLaser(
        waypoint: Waypoint,
        cameraEyeRay: Ray,
        facetsInCameraFOV: List<SimulationFacet>,
        cameraPyramid: Pyramid
    ): Pair<Point, Point>? {
        val waypointDirection = getWaypointDirection(waypoint)
        val eyeToSceneRay =
            computeCameraEyeToSceneRay(cameraEyeRay, facetsInCameraFOV, cameraPyramid.height)
        val eyeRayOrigin = eyeToSceneRay.origin

        return if (waypointDirection != null) {
            val waypointDirectionPoint = waypointDirection.asPoint()

            val eyeGeoOrigin = GeoUtils.cartesianMetersToGeo(geoAnchor, eyeRayOrigin)
            // When the look-at point is higher than the eye, it is rebuilt with the eye's altitude
            // so the laser does not point upward.
            val directionGeoPoint =
                if (waypointDirectionPoint.altitude > eyeRayOrigin.altitude) {
                    waypointDirectionPoint.to3Point(eyeRayOrigin.altitude)
                } else {
                    waypointDirectionPoint
                }
            Pair(eyeGeoOrigin, directionGeoPoint)
        } else {
            val directionPoint = eyeRayOrigin.add(eyeToSceneRay.direction)
            Pair(
                GeoUtils.cartesianMetersToGeo(this.geoAnchor, eyeRayOrigin),
                GeoUtils.cartesianMetersToGeo(this.geoAnchor, directionPoint)
            )
        }
    }

    private fun getWaypointDirection(waypoint: Waypoint): Point3d? {
        return waypoint.pointToLookAt
    }

    private fun computeCameraEyeToSceneRay(
        cameraEyeRay: Ray, facetsInCameraFOV: List<SimulationFacet>, defaultLength: Double
    ): Ray {
        // look for the closest intersection
        var closestSceneIntersectionPoint: Point? = null
        var closestIntersectionDist = Double.MAX_VALUE

        // iterate through all facets searching for the closest intersection with scene
        for (facet in facetsInCameraFOV) {
            val facetPolygon = facet.facetPolygon
            val intersectionComputation =
                VectorUtils3D.intersectRayWithPolygon(cameraEyeRay, facetPolygon, 0.001)
            if (intersectionComputation == null) {
                continue
            }

            val intersectionPoint = intersectionComputation.first
            val dist = intersectionPoint.distanceFrom(cameraEyeRay.origin)
            // The comparison is strict, so when two hits are equally close, the facet earlier in
            // the list wins.
            if (dist < closestIntersectionDist) {
                closestIntersectionDist = dist
                closestSceneIntersectionPoint = intersectionPoint
            }
        }

        // no intersection found, use default length
        return if (closestSceneIntersectionPoint == null) {
            Ray(cameraEyeRay.origin, cameraEyeRay.direction.multiply(defaultLength))
        } else {
            // The direction is scaled by the hit distance. If the eye direction has length 1 and
            // the nearest hit is 25 m away, origin plus direction lands on the hit, which the
            // laser endpoint relies on.
            Ray(cameraEyeRay.origin, cameraEyeRay.direction.multiply(closestIntersectionDist))
        }
    }

    /**
     * Only ROOF facets are checked. A location counts as inside a structure when it is at or below
     * the roof's endAlt, inside the roof's ground footprint, and inside the area cylinder. A ROOF
     * facet without a ground projection polygon throws here, and computeWaypointProjection turns
     * that into an empty projection.
     */
    private fun isLocationOutsideOfStructures(
        location: Point,
        allFacets: List<SimulationFacet>,
        areaState: AreaState
    ): Boolean {
        // search each facet
        for (facet in allFacets) {
            // only ROOF facets are relevant
            if (facet.facetType === SimulationFacet.FacetType.ROOF) {
                // compare relative altitude to roof height
                if (location.altitude <= facet.endAlt) {
                    // check whether the location projected to 2D is inside the facet's 2D ground projection polygon
                    if (facet.groundProjectionPolygon!!.is2DPointInside2DPolygon(location.to2Point())
                        && areaState.isPointInsideCylinder(
                            GeoUtils.cartesianMetersToGeo(
                                geoAnchor,
                                location
                            )
                        )
                    ) {
                        return false
                    }
                }
            }
        }
        return true
    }

    private fun projectFacetsInCameraFOVOntoViewport(
        facetsInCameraFOV: List<SimulationFacet>,
        cameraViewPort: ViewPort
    ): CameraProjections {
        // construct set of unique sections and their associated facets
        val sectionsInViewportHalfspaceToFacets =
            constructSectionInViewportHalfspaceToFacetsMap(facetsInCameraFOV, cameraViewPort)

        // construct a map of points and sections having these points as a vertex
        val pointToSections = constructPointToSectionsMap(sectionsInViewportHalfspaceToFacets.keys)
        // get unique sections in cam FOV
        val fwdProjections: CameraProjections = CameraProjections(
            cameraViewPort,
            facetsInCameraFOV,
            sectionsInViewportHalfspaceToFacets,
            pointToSections
        )
        // Debug output pairs each scene point with its viewport point for plotting.
        if (DEBUG) {
            Log.e(
                "",
                MathematicaDebugUtils.printArrowsBTWNPoints(
                    fwdProjections.fwdCameraProjections.map { it.originalScenePointInViewPortHalfSpace },
                    fwdProjections.fwdCameraProjections.map { it.viewPortPlanePoint }
                )
            )
        }
        return fwdProjections
    }

    /**
     * Each endpoint maps to every section that touches it. Endpoints are matched through Point
     * equality, so sections that share a point with an equal value end up in the same set.
     */
    private fun constructPointToSectionsMap(uniqueSectionsInCamFOV: Set<Section>): Map<Point, MutableSet<Section>> {
        val pointToSectionsMap: MutableMap<Point, MutableSet<Section>> =
            HashMap()

        // for each section, register the section with both of its end points
        for (section in uniqueSectionsInCamFOV) {
            val p1 = section.p1
            val p2 = section.p2

            // add section to the sections of P1 and of P2
            if (pointToSectionsMap.containsKey(p1)) {
                pointToSectionsMap[p1]!!.add(section)
            } else {
                pointToSectionsMap[p1] = HashSet(setOf(section))
            }
            if (pointToSectionsMap.containsKey(p2)) {
                pointToSectionsMap[p2]!!.add(section)
            } else {
                pointToSectionsMap[p2] = HashSet(setOf(section))
            }
        }
        return pointToSectionsMap
    }

    private fun constructSectionInViewportHalfspaceToFacetsMap(
        facetsInCameraFOV: List<SimulationFacet>,
        cameraViewPort: ViewPort
    ): MutableMap<Section, MutableSet<Polygon>> {
        // get camera location (camera eye location)
        val cameraLocation = cameraViewPort.cameraLocation
        val viewPortPlane = cameraViewPort.viewPortPlane
        val sectionsInViewportHalfspaceToFacets: MutableMap<Section, MutableSet<Polygon>> = HashMap()
        for (facet in facetsInCameraFOV) {
            // fetch the facet's polygon
            val facetPolygon = facet.facetPolygon

            // for each section of the polygon's contour
            for (section in facetPolygon.sections) {
                // does any of the section's points located behind the viewport?
                val isP1BehindViewPort = VectorUtils3D.arePointsOnSameSideOfPlane(
                    section.p1, cameraLocation, viewPortPlane
                )
                val isP2BehindViewport = VectorUtils3D.arePointsOnSameSideOfPlane(
                    section.p2, cameraLocation, viewPortPlane
                )

                // section is outside of viewport (no clipping needed)
                if (!isP1BehindViewPort && !isP2BehindViewport) {
                    // Equal sections, as Section defines equality, share one entry that lists
                    // every facet polygon they bound, such as an edge shared by two adjacent
                    // facets.
                    if (sectionsInViewportHalfspaceToFacets.containsKey(section)) {
                        sectionsInViewportHalfspaceToFacets[section]!!.add(facetPolygon)
                    } else {
                        sectionsInViewportHalfspaceToFacets[section] = HashSet<Polygon>(
                            setOf(facetPolygon)
                        )
                    }
                } else if (isP1BehindViewPort && isP2BehindViewport) {
                    // skip section having both points behind the viewport
                    continue
                } else if (isP1BehindViewPort) {
                    // construct P1-P2 ray
                    val directionRay = Ray(
                        section.p1, section.p2.subtract(section.p1)
                    )
                    val viewPortPlaneIntersection =
                        VectorUtils3D.intersectRayWithPlane(directionRay, viewPortPlane)

                    // valid intersection found, preserving P2
                    if (viewPortPlaneIntersection != null) {
                        val clippedSection = Section(viewPortPlaneIntersection, section.p2)
                        if (sectionsInViewportHalfspaceToFacets.containsKey(clippedSection)) {
                            sectionsInViewportHalfspaceToFacets[clippedSection]!!.add(
                                facetPolygon
                            )
                        } else {
                            sectionsInViewportHalfspaceToFacets[clippedSection] = HashSet(
                                setOf(facetPolygon)
                            )
                        }
                    }
                } else {
                    // construct P2-P1 ray
                    val directionRay = Ray(
                        section.p2, section.p1.subtract(section.p2)
                    )

                    // intersect with camera viewport plane
                    val viewPortPlaneIntersection =
                        VectorUtils3D.intersectRayWithPlane(directionRay, viewPortPlane)
                    // valid intersection found, preserving P1
                    if (viewPortPlaneIntersection != null) {
                        val clippedSection = Section(section.p1, viewPortPlaneIntersection)
                        if (sectionsInViewportHalfspaceToFacets.containsKey(clippedSection)) {
                            sectionsInViewportHalfspaceToFacets[clippedSection]!!.add(
                                facetPolygon
                            )
                        } else {
                            sectionsInViewportHalfspaceToFacets[clippedSection] = HashSet(
                                setOf(facetPolygon)
                            )
                        }
                    }
                }
            }
        }
        if (DEBUG) {
            // print sections
            val sectionsVPHs =
                "Graphic3D[{Red," + MathematicaDebugUtils.printSections(sectionsInViewportHalfspaceToFacets.keys) + "}]"
            // print facet polygons
            val filteredSectionsVPHs: String = MathematicaDebugUtils.printPolygons(
                sectionsInViewportHalfspaceToFacets.values.flatten().toMutableList(),
                OpenGLColor.BLACK,
                0.7
            )
            Log.e("Clipped sections", sectionsVPHs)
            Log.e("Facets in cam fov", filteredSectionsVPHs)
        }
        return sectionsInViewportHalfspaceToFacets
    }

    /**
     * Keeps the facets whose polygon plane has the camera in front of it and
     * which are oriented towards the camera FOV.
     * @param facets            Facets to be considered.
     * @param cameraViewPort    CameraViewPort to use as a standard to search for facets in FOV.
     * @param cameraEyeRay      Camera eye ray.
     * @return  Facets in camera FOV.
     */
    private fun computeFacetsInCameraFOV(
        facets: List<SimulationFacet>,
        cameraViewPort: ViewPort,
        cameraEyeRay: Ray
    ): List<SimulationFacet> {
        val cameraLocation = cameraEyeRay.origin
        val facetsInCameraFOV: MutableList<SimulationFacet> = ArrayList()
        for (facet in facets) {
            // A facet is kept only if both tests pass. The camera must be in front of the facet's
            // plane, which drops back faces, and the facet must face into the viewport's field of
            // view.
            if (VectorUtils3D.isPointEpsilonInFrontOfPolygonPlane(
                    cameraLocation,
                    facet.facetPolygon
                )
            ) {
                // keep only facets oriented towards the camera FOV
                if (!OpenGlUtils.isPolygonEpsilonOrientedTowardsCameraFOV(
                        facet.facetPolygon,
                        cameraViewPort
                    )
                ) {
                    continue
                }
                facetsInCameraFOV.add(facet)
            }
        }
        return facetsInCameraFOV
    }
}
