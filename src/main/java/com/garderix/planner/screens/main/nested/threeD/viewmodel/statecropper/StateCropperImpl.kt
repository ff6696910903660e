/*
 * Crops a planning State to a geographic boundary polygon and keeps only what lies inside it. The
 * lazy croppedState walks the area state recursively. Polygons and fences are clipped as polygons,
 * 2D and 3D lines are split into runs of points inside the bounds, and points of interest are kept
 * or dropped whole. Composites are cropped by recursing into their own area state, and composites
 * left empty are dropped. Clipped pieces get new guids through one helper for standalone areas and
 * another for areas inside a composite. Each surviving top-level composite is then z-normalized
 * against its original and written back into the result.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper

import com.garderix.core.common.entities.area.AbstractAreaWithPoints
import com.garderix.core.common.entities.area.AbstractAreaWithPolygon
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaLine3D
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.asPoint
import com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils.LineSegmentsInsideBoundsComputerImpl
import com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils.asCroppedArea
import com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils.getPartOfCompositeCroppedAreasWithUpdatedGuids
import com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils.getStandaloneCroppedAreasWithUpdatedGuids
import com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils.getZNormalizedComposite
import com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils.getClippedPolygonsByClip
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point2dOr3d
import com.garderix.shared.utils.cartesianMetersToGeo
import com.garderix.shared.utils.geoToCartesianMeters

/**
 * Both the source state and the bounds are only read here, and the cropped result is built once,
 * on first access to croppedState.
 */
class StateCropperImpl(private val state: State, private val geoBounds: Polygon) : StateCropper {

    /**
     * 3D cropping:
     * Create helper cartesian coordinate system on geoBounds.centerOfGravity
     * Then calculate cartBounds as geo points projected to above cartesian system
     * Rest of cropping is done in cartesian coordinate system (cartBounds used as clipping polygon)
     * Points are then projected again to geo coords when returning new area with properly cropped polygon
     */

    private val geoAnchor: Point2d = geoBounds.centerOfGravity.asPoint2d()
    /**
     * Holds the bounds vertices in meters relative to geoAnchor; clipping and line splitting use
     * it, while every in-bounds test still uses geoBounds in geo coordinates.
     */
    private val cartBounds = Polygon(geoBounds.points.map { geoAnchor.geoToCartesianMeters(it.asPoint2d()).asPoint() })

    /**
     * Normalization runs only after the whole tree is cropped, because it compares each cropped
     * composite with its uncropped original from state.areaState.
     */
    override val croppedState: State by lazy {
        state.replaceAreaState(getCroppedStateWithNormalizedComposites(cropAreaState()))
    }

    /**
     * Important note: Two hierarchy levels of composites are supported.
     * More than 2 levels of hierarchy is not supported and undefined behaviour may occur (changing z values inside).
     */
    private fun cropAreaState(areaState: AreaState = state.areaState, parent: AreaComposite? = null): AreaState {
        // Each crop helper returns zero or more CroppedArea wrappers and only the areas are kept,
        // so one source area can become several areas or none.
        val cappedSimpleAreaPolygons = areaState.areaPolygons.flatMap { cropAreaPolygon(it, parent) }.map { it.area }
        val cappedSimpleAreaLines = areaState.areaLines.flatMap { cropAreaLine(it, parent)  }.map { it.area }
        val cappedSimpleAreaLines3d = areaState.areaLines3D.flatMap { cropAreaLine3d(it, parent)  }.map { it.area }
        // Points of interest are never cut: one stays only if its 2D point passes
        // is2DPointInside2DPolygon against geoBounds.
        val cappedSimplePois = areaState.getPois().filter { geoBounds.is2DPointInside2DPolygon(it.getPoint3d().point2d.asPoint()) }
        val cappedAreaFences = areaState.getFences().flatMap { cropAreaFence(it, parent)  }.map { it.area }
        // Each composite is cropped with itself as parent, so its children get composite-style
        // guids; a composite whose cropped content is empty is removed entirely.
        val processedComposites = areaState.getComposites().map { cropAreaComposite(it) }.filter { !it.getAreaState().isEmpty() }
        return AreaStateImpl.createFromData(cappedSimpleAreaPolygons, cappedSimpleAreaLines, cappedSimpleAreaLines3d, cappedSimplePois, cappedAreaFences, processedComposites)
    }

    private fun getCroppedStateWithNormalizedComposites(croppedState: AreaState): AreaState {
        // Each updateComposite yields a new AreaState, and the fold passes it on so every
        // normalized composite lands in the final state.
        return getNormalizedCompositesFromCropped(croppedState.getComposites()).fold(croppedState) { acc, zNormalizedComposite ->
            acc.updateComposite(zNormalizedComposite)
        }
    }

    private fun getNormalizedCompositesFromCropped(croppedComposites: Collection<AreaComposite>): List<AreaComposite>{
        // Composites are matched by guid and looked up only among the original top-level
        // composites, so composites nested deeper are not normalized here, and ones dropped as
        // empty have no match and are skipped.
        return state.areaState.getComposites().flatMap { origComposite -> croppedComposites.filter { it.guid == origComposite.guid }.map { getZNormalizedComposite(origComposite, it) } }
    }

    /**
     * Recursing with the composite as parent makes its nested composites crop their own children
     * with that nested composite as parent.
     */
    private fun cropAreaComposite(composite: AreaComposite): AreaComposite {
        return composite.replaceAreaState(cropAreaState(composite.getAreaState(), composite))
    }

    private fun cropAreaPolygon(areaPolygon: AreaPolygon, parent: AreaComposite?): List<CroppedArea<AreaPolygon>> {
        // Areas with no vertex inside and no edge crossing the bounds return an empty list without
        // any clipping work.
        return if (isAreaPolygonInBounds(areaPolygon)) {
            cropAreaWithPolygonByBounds(areaPolygon, parent)
        } else {
            listOf()
        }
    }

    private fun cropAreaLine(areaLine: AreaLine, parent: AreaComposite?): List<CroppedArea<AreaLine>> {
        return if (isAreaLineInBounds(areaLine)) {
            cropAreaLineByBounds(areaLine, parent)
        } else {
            listOf()
        }
    }

    private fun cropAreaLine3d(areaLine3D: AreaLine3D, parent: AreaComposite?): List<CroppedArea<AreaLine3D>> {
        return if (isAreaLine3dInBounds(areaLine3D)) {
            cropAreaLine3dByBounds(areaLine3D, parent)
        } else {
            listOf()
        }
    }

    private fun cropAreaFence(areaFence: AreaFence, parent: AreaComposite?): List<CroppedArea<AreaFence>> {
        return if (isAreaFenceInBounds(areaFence)) {
            // Fences go through the same polygon clipping as area polygons, since the generic
            // helper accepts any AbstractAreaWithPolygon.
            cropAreaWithPolygonByBounds(areaFence, parent)
        } else {
            listOf()
        }
    }

    private fun isAreaPolygonInBounds(areaPolygon: AreaPolygon): Boolean {
        return anyGeoPointsOrSectionsInGeoBounds(areaPolygon.getPoints())
    }

    private fun isAreaLineInBounds(areaLine: AreaLine): Boolean {
        return anyGeoPointsOrSectionsInGeoBounds(areaLine.getPoints())
    }

    private fun isAreaLine3dInBounds(areaLine: AreaLine3D): Boolean {
        return anyGeoPointsOrSectionsInGeoBounds(areaLine.getPoints())
    }

    private fun isAreaFenceInBounds(areaFence: AreaFence): Boolean {
        return anyGeoPointsOrSectionsInGeoBounds(areaFence.getPoints())
    }

    private fun <A : AbstractAreaWithPolygon> cropAreaWithPolygonByBounds(
        area: A,
        parent: AreaComposite?
    ): List<CroppedArea<A>> {
        // Fast path: when every vertex is inside, the area is wrapped as is by asCroppedArea
        // instead of being clipped and re-guided.
        if (allGeoPointsInsideGeoBounds(area.getPoints())) return listOf(asCroppedArea(area, parent))

        // The cast gives access to getPolygon on the meter-based copy; the original area stays
        // untouched as the template for the results.
        val areaWithCartesianPoints = area
            .replacePoints(area.getPoints().map { geoAnchor.geoToCartesianMeters(it.asPoint2d()).asPoint() })
                as AbstractAreaWithPolygon

        // Clipping can return several polygons, for example two pieces when a U-shaped area has
        // both arms crossing the bounds.
        val cartesianPolygons = getClippedPolygonsByClip(cartBounds, areaWithCartesianPoints.getPolygon())
        val geoPolygons = cartesianPolygons.map { polygon3dCartesian ->
            Polygon(polygon3dCartesian.points.map {
                geoAnchor.cartesianMetersToGeo(it.asPoint2d()).asPoint()
            })
        }

        // Calling replacePoints on the original keeps all of its properties and swaps in each
        // clipped outline.
        val geoPolygonsAreaWithCorrectProperties = geoPolygons.map { geoPolygon ->
            area.replacePoints<A>(geoPolygon.points)
        }

        return if (parent == null) {
            getStandaloneCroppedAreasWithUpdatedGuids(geoPolygonsAreaWithCorrectProperties, area)
        } else {
            getPartOfCompositeCroppedAreasWithUpdatedGuids(geoPolygonsAreaWithCorrectProperties, parent)
        }
    }

    private fun cropAreaLineByBounds(areaLine: AreaLine, parent: AreaComposite?): List<CroppedArea<AreaLine>> {
        if (allGeoPointsInsideGeoBounds(areaLine.getPoints())) return listOf(asCroppedArea(areaLine, parent))

        // The computer takes the line's points in meters and returns lists of consecutive points
        // that lie inside cartBounds, one list per inside run.
        val croppedAreaLines = getCroppedAreaLinesFromLineSegments(
            baseAreaLine = areaLine,
            lineSegments = LineSegmentsInsideBoundsComputerImpl(
                cartBounds = cartBounds,
                cartPoints = areaLine.getPoints()
                    .map { Point2dOr3d.Point2d(geoAnchor.geoToCartesianMeters(it.asPoint2d())) }
            ).lineSegmentsInsideBounds
        )

        return if (parent == null) {
            getStandaloneCroppedAreasWithUpdatedGuids(croppedAreaLines, areaLine)
        } else {
            getPartOfCompositeCroppedAreasWithUpdatedGuids(croppedAreaLines, parent)
        }
    }

    private fun cropAreaLine3dByBounds(areaLine: AreaLine3D, parent: AreaComposite?): List<CroppedArea<AreaLine3D>> {
        if (allGeoPointsInsideGeoBounds(areaLine.getPoints())) return listOf(asCroppedArea(areaLine, parent))

        val croppedAreaLines = getCroppedAreaLines3dFromLineSegments(
            baseAreaLine = areaLine,
            lineSegments = LineSegmentsInsideBoundsComputerImpl(
                cartBounds = cartBounds,
                cartPoints = areaLine.getPoints()
                    .map { Point2dOr3d.Point3d(geoAnchor.to3Point(z = 0.0).geoToCartesianMeters(it.asPoint3d())) }
            ).lineSegmentsInsideBounds
        )

        return if (parent == null) {
            getStandaloneCroppedAreasWithUpdatedGuids(croppedAreaLines, areaLine)
        } else {
            getPartOfCompositeCroppedAreasWithUpdatedGuids(croppedAreaLines, parent)
        }
    }

    private fun getAreaLineGeoPointsFromLineSegments(lineSegments: List<Point2dOr3d>): List<Point> {
        // mapNotNull drops any entry that does not unwrap as a 2D point before it is converted
        // back to geo.
        return lineSegments.mapNotNull { it.getUnwrappedPoint2d() }.map { geoAnchor.cartesianMetersToGeo(it).asPoint() }
    }

    private fun getCroppedAreaLinesFromLineSegments(
        baseAreaLine: AreaLine,
        lineSegments: List<List<Point2dOr3d>>
    ): List<AreaLine> {
        // Runs with fewer than two points cannot form a line and are discarded, for example a run
        // holding only a single crossing point.
        return lineSegments.filter { it.size > 1 }.map { baseAreaLine.replacePoints(getAreaLineGeoPointsFromLineSegments(it)) as AreaLine }
    }

    private fun getCroppedAreaLines3dFromLineSegments(
        baseAreaLine: AreaLine3D,
        lineSegments: List<List<Point2dOr3d>>
    ): List<AreaLine3D> {
        return lineSegments.filter { it.size > 1 }.map { baseAreaLine.replacePoints(getAreaLine3dGeoPointsFromLineSegments(it)) as AreaLine3D }
    }

    private fun getAreaLine3dGeoPointsFromLineSegments(lineSegments: List<Point2dOr3d>): List<Point> {
        // Mirrors the 2D version, but it keeps only entries that unwrap as 3D points and converts
        // them back with the z-0.0 anchor.
        return lineSegments.mapNotNull { it.getUnwrappedPoint3d() }
            .map { geoAnchor.to3Point(z = 0.0).cartesianMetersToGeo(it).asPoint() }
    }

    /**
     * Both tests are needed because a line passing straight through the bounds, with both ends
     * outside, has no vertex inside but does cross a bounds edge.
     */
    private fun anyGeoPointsOrSectionsInGeoBounds(points: List<Point>): Boolean {
        val anyGeoPointInsideGeoBounds = anyGeoPointInsideGeoBounds(points)
        val anyGeoSectionsIntersectWithGeoBoundsSections = anyGeoSectionsIntersectWithGeoBoundsSections(Section.getSectionListFromPoints(points))
        return anyGeoPointInsideGeoBounds || anyGeoSectionsIntersectWithGeoBoundsSections
    }

    private fun anyGeoPointInsideGeoBounds(points: List<Point>): Boolean {
        return points.any { geoBounds.is2DPointInside2DPolygon(it.to2Point()) }
    }

    private fun anyGeoSectionsIntersectWithGeoBoundsSections(geoSections: List<Section>): Boolean {
        return geoSections.any { geoSection ->
            geoBounds.sections.any {
                // A non-null intersection means this area edge crosses that bounds edge.
                VectorUtils.findSectionIntersectionInGeoCoords(geoSection, it) != null
            }
        }
    }

    /**
     * all() is true for an empty list, but an empty point list never gets here because the
     * any-based in-bounds test rejects it first.
     */
    private fun allGeoPointsInsideGeoBounds(points: List<Point>): Boolean {
        return points.all { geoBounds.is2DPointInside2DPolygon(it.to2Point()) }
    }
}
