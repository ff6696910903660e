package com.garderix.planner.entities

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.entities.math.VectorUtils3D
import com.garderix.core.common.entities.math.VectorUtils3D.PolygonIntersectionType
import com.garderix.planner.opengl.projections.SimulationFacet
import com.garderix.planner.utils.OpenGlUtils
import java.util.SortedSet
import java.util.TreeSet

/**
 * Equality combines the coordinates with the scene facet, so equal coordinates on two facets give
 * two distinct points.
 */
class ProjectedScenePoint(
    p: Point,
    contributingSections: Set<Section>?,
    /**
     * Indicates what kind of intersection with projected FOV this point was found.
     * Possible values are given by [VectorUtils3D.PolygonIntersectionType]
     */
    private val polygonIntersectionType: PolygonIntersectionType,
    /**
     * The [SimulationFacet] this point belongs to.
     */
    val sceneFacet: SimulationFacet
) : Point(p.x, p.y, p.z) {

    /**
     * Sections that contributed to this point.
     */
    val contributingSections: List<Section> = ArrayList(contributingSections.orEmpty())

    /**
     * Set of points connected to current point, ordered by distance from the current point,
     * then by x, y and z coordinates.
     */
    val neighbors: SortedSet<ProjectedScenePoint> = TreeSet { o1, o2 ->
        var result = p.distanceFrom(o1).compareTo(p.distanceFrom(o2))
        if(result == 0){ // if distances are equal, use the fact that there are no points with same coordinates
            result = o1.x.compareTo(o2.x)
            if(result == 0){
                result = o1.y.compareTo(o2.y)
                if(result == 0){
                    result = o1.z.compareTo(o2.z)
                }
            }
        }
        // A zero result makes the TreeSet treat both as one element. So a second neighbor with
        // identical coordinates is not added, even if it lies on another facet.
        result
    }

    /**
     * Indicates if a point is isolated "island", i.e. there is no projection to scene geometry,
     * so it should be ignored.
     */
    var isIsolated: Boolean = false
        private set

    /**
     * Isolation is one-way: this is the only setter, and nothing resets it to false.
     */
    fun setIsIsolated(){
        isIsolated = true
    }

    /**
     * @return True if point lies in interior of projected scene facet. False otherwise.
     */
    val isInFacetInterior: Boolean
        get() = polygonIntersectionType == PolygonIntersectionType.INTERIOR

    /**
     * @return True if point lies on border of projected scene facet. False otherwise.
     */
    val isInFacetBorder: Boolean
        get() = polygonIntersectionType == PolygonIntersectionType.BORDER

    /**
     * @return True if point lies in a corner of projected scene facet. False otherwise.
     */
    val isFacetCorner: Boolean
        get() = polygonIntersectionType == PolygonIntersectionType.CORNER

    /**
     * It makes sense to start the polygon construction at point which has at least two neighbors
     * that create an angle between 1 and 179 degrees with this point as the vertex.
     *
     * @return True if such an angle can be created using point non-isolated neighbors. False otherwise
     */
    fun isValidStartingPointForPolyConstruction(): Boolean {
        // Neighbors iterate by ascending distance, so every angle is measured against the nearest
        // non-isolated neighbor.
        if (neighbors.size >= 2) {
            val nonIsolatedNeighbors = neighbors.filter { !it.isIsolated }.toList()
            if(nonIsolatedNeighbors.size <= 1) return false
            val vecFromPointToFirstNeighbor = nonIsolatedNeighbors[0].subtract(this)
            for (i in 1 until nonIsolatedNeighbors.size) {
                val vecFromPointToNeighbor = nonIsolatedNeighbors[i].subtract(this)
                // Example from the origin: neighbors at (1,0,0) and (0,1,0) give 90 degrees and
                // pass, while (1,0,0) and (-1,0,0) give 180 and are rejected.
                val angleDeg = Math.toDegrees(
                    VectorUtils.vectorAngleInRads(
                        vecFromPointToFirstNeighbor!!,
                        vecFromPointToNeighbor
                    )
                )
                if (1 <= angleDeg && angleDeg <= 179) { // if the point neighbors are not in same line
                    return true
                }
            }
        }
        // Also reached when there are fewer than two neighbors, or when every non-isolated
        // neighbor lies within one degree of the first one's line.
        return false
    }

    /**
     * The point is considered as valid neighbor if:
     * 1. The contributing section is not obstructed by the midpoint between this point and the neighbor
     *    when viewed from the camera location.
     * 2. The scene facet of this point is convex or contains that midpoint.
     * 3. That midpoint is visible in the scene from the camera location.
     *
     * @param neighbor The point to be checked
     * @param contributingSection The section checked for obstruction
     * @param cameraLocation Position of camera
     * @param sceneFacetsInCameraFOV All possibly relevant scene facets
     *
     * @return True if the point fulfils conditions, false otherwise.
     */
    fun isValidNeighborForContributingSection(
        neighbor: ProjectedScenePoint,
        contributingSection: Section,
        cameraLocation: Point?,
        sceneFacetsInCameraFOV: List<SimulationFacet>
    ): Boolean {

        // build section between both points
        val midPoint = Section(neighbor, this).getMidPoint()

        // condition 1
        // checks if there is no scene facet between camera and neighbor
        // note: the check via position of camera w.r.t. common facet is not enough here,
        // because there are points in the scene that do not lie on the same facet, but
        // they are still adjacent because no other projected point lies between them when
        // viewed from camera perspective. If there is a common facet, than they are adjacent automatically,
        // but the other side of the implication does not hold.
        return !VectorUtils3D.isSectionObstructedByPointFromCameraPOV(
            contributingSection,
            midPoint,
            cameraLocation!!
        )
                // condition 2
                && (sceneFacet.facetPolygon.isConvex() || sceneFacet.facetPolygon.isPointContained(midPoint))
                // condition 3
                && OpenGlUtils.isPointVisibleInSceneFromCameraLocation(
            midPoint,
            cameraLocation,
            sceneFacetsInCameraFOV
        )
    }

    /**
     * Membership is decided by the distance-and-coordinate comparator, so a point already present
     * by that ordering leaves the set unchanged.
     */
    fun addNeighbor(neighbor: ProjectedScenePoint){
        neighbors.add(neighbor)
    }

    /**
     * The lookup uses the comparator, not equals, so the neighbor's facet plays no part.
     */
    fun containsNeighbor(previousPoint: ProjectedScenePoint): Boolean {
        return neighbors.contains(previousPoint)
    }

    /**
     * @return The number of unique neighbors.
     */
    fun getNOfNeighbors(): Int{
        return neighbors.size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a plain Point never equals a ProjectedScenePoint, even at
        // the same coordinates.
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as ProjectedScenePoint

        return sceneFacet == other.sceneFacet
    }

    /**
     * Kept consistent with equals by mixing the Point hash with the facet hash, using the usual 31
     * multiplier.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + sceneFacet.hashCode()
        return result
    }

}
