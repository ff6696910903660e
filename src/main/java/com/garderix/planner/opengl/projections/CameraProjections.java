/*
 * Projects scene sections into the camera's viewport plane, finds where the projected segments
 * cross each other and the viewport border, casts those crossing points back onto the facets in
 * view, links the resulting points into neighborhoods and walks those links into polygons for each
 * facet. The constructor builds one forward projection per scene point. The package-private steps
 * must then run in order: computeXYPlaneLineSegments, computeXYViewPortIntersections,
 * computeBWDProjections, constructNeighborhoods and computeProjectedFacetPolygons. Each step reads
 * fields the previous one fills: the forward projection map (whose entries clipping mutates), the
 * two backward projection maps, the sorted segment list, the projected scene points and the
 * facet-to-point map. For example, projectedScenePoints stays null until computeBWDProjections
 * runs, so calling constructNeighborhoods earlier fails when it iterates that list.
 */
package com.garderix.planner.opengl.projections;

import android.util.Log;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.utils.ConvexPartitionUtil;
import com.garderix.planner.constants.DebugConstants;
import com.garderix.planner.entities.ProjectedScenePoint;
import com.garderix.planner.entities.ViewPort;
import com.garderix.planner.entities.XYPlaneLineSegment;
import com.garderix.planner.utils.MathematicaDebugUtils;
import com.garderix.planner.utils.OpenGlUtils;
import com.garderix.planner.utils.PolygonDecompositionUtil;
import com.garderix.planner.utils.PolygonHolesUtils;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import java8.util.function.Consumer;
import java8.util.stream.Collectors;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

/**
 * Instances are effectively single-use: the segment list and the facet-to-point map are appended
 * to rather than reset, so repeating a step adds its results a second time.
 */
public class CameraProjections {
    /**
     * Tolerance for three checks: whether clipping moved a projected endpoint, whether two staged
     * backward projection points are the same point, and whether a merged point sits on a viewport
     * corner.
     */
    private final static double PROJECTIONS_EPSILON = 1.0e-5;

    /**
     * When set, the debug blocks only build plot expressions and write them with Log.e; they do
     * not change any result.
     */
    private final static boolean DEBUG = DebugConstants.isCameraProjectionsDebug();

    private final ViewPort cameraViewPort;
    /**
     * Passed both to each backward projection, to find the facet hit, and to the visibility test
     * used while linking neighbors.
     */
    private final List<SimulationFacet> facetsInCameraFOV;
    /**
     * Only the key set is read here; each key section becomes at most one clipped segment in the
     * viewport plane.
     */
    private final Map<Section, Set<Polygon>> clippedSectionToFacetMap;
    /**
     * Built once in the constructor and never replaced, but its CameraProjection values gain
     * clipped viewport points while the segments are clipped.
     */
    private final Map<Point, CameraProjection> originalScenePointToFWDCameraProjectionMap;
    /**
     * Final backward projections keyed by viewport-plane point; filled by forward-to-backward
     * transfers, by merging the staging map and by the four viewport corners.
     */
    private Map<Point, CameraProjection> xYViewPortIntersectionPointToBWDCameraProjectionMap;
    /**
     * Staging map for backward projections created at segment crossings, keyed by the exact
     * crossing point; it is merged into the main map with a tolerance and then cleared.
     */
    private Map<Point, CameraProjection> newXYViewPortIntersectionPointToBWDCameraProjectionMap;
    /**
     * Filled by constructNeighborhoods and then pruned so that every remaining facet has at least
     * three projected points.
     */
    private Map<SimulationFacet, List<ProjectedScenePoint>> facetToProjectedScenePointsMap;
    /**
     * Replaced, not appended to, on each computeBWDProjections call.
     */
    private List<ProjectedScenePoint> projectedScenePoints;
    /**
     * Holds the clipped scene segments followed by the four viewport border segments, and is
     * sorted once both kinds are in.
     */
    private List<XYPlaneLineSegment> xYPlaneLineSegments;

    /**
     * The point-to-section map must hold both endpoints of every key section in
     * clippedSectionToFacetMap, because later lookups call methods on the returned projection
     * without a null check.
     */
    CameraProjections(ViewPort viewPort, List<SimulationFacet> facetsInCameraFOV, Map<Section, Set<Polygon>> clippedSectionToFacetMap, Map<Point, Set<Section>> originalScenePointToContributingSectionMap) {
        this.cameraViewPort = viewPort;
        this.facetsInCameraFOV = facetsInCameraFOV;
        this.clippedSectionToFacetMap = clippedSectionToFacetMap;
        // Runs after cameraViewPort is assigned because each forward projection is built against
        // the viewport.
        originalScenePointToFWDCameraProjectionMap = computeFWDProjections(originalScenePointToContributingSectionMap);
        xYViewPortIntersectionPointToBWDCameraProjectionMap = new HashMap<>();
        newXYViewPortIntersectionPointToBWDCameraProjectionMap = new HashMap<>();
        facetToProjectedScenePointsMap = new HashMap<>();
        xYPlaneLineSegments = new ArrayList<>();
    }

    /**
     * Makes one CameraProjection for each scene point, carrying every section that point belongs
     * to; an empty input gives an empty map.
     */
    private Map<Point, CameraProjection> computeFWDProjections(Map<Point, Set<Section>> originalScenePointToContributingSectionMap) {
        Map<Point, CameraProjection> projdections = new HashMap<>();
        for(Map.Entry<Point, Set<Section>> entry : originalScenePointToContributingSectionMap.entrySet()) {
            Point originalScenePoint = entry.getKey();
            projdections.put(originalScenePoint, new CameraProjection(originalScenePoint, entry.getValue(), cameraViewPort));
        }
        return projdections;
    }

    /**
     * Builds the segment list used by the crossing sweep: one clipped segment per scene section
     * that reaches the viewport, plus one segment per viewport border edge.
     */
    void computeXYPlaneLineSegments() {

        // With an empty forward map the list stays empty, so the crossing sweep later does no
        // iterations and only the corner projections are produced.
        if(!originalScenePointToFWDCameraProjectionMap.isEmpty()) { // no facets in ViewPort -> no fwd projections in ViewPort

            for(Section section : this.clippedSectionToFacetMap.keySet()) { // fill xyPlaneLineArray
                // A null result means the section's projection lies outside the viewport or on its
                // border, so it adds no segment.
                XYPlaneLineSegment xyPlaneLineSegment = _computeClippedXYPlaneLineSegment(section);
                if(xyPlaneLineSegment != null) {
                    xYPlaneLineSegments.add(xyPlaneLineSegment);
                }
            }

            // Create viewport line segments
            List<Point> projectedCorners = this.cameraViewPort.getProjectedCorners();
            // Border section i is paired with the edge that runs from corner i to the next corner.
            List<Section> projectedSections = this.cameraViewPort.getProjectedSections();
            // Assumes exactly four corners: the wrap back to corner 0 is tied to index 3.
            for(int i=0; i<projectedCorners.size();i++) {
                // Example: i=2 gives edge corner 2 to corner 3, while i=3 gives edge corner 3 to
                // corner 0, closing the rectangle.
                int nextCornerIndex=0; // the last section ends at the first corner
                if(i != 3) {  // last
                    nextCornerIndex = i+1;
                }
                Point startPoint = projectedCorners.get(i);
                Point endPoint = projectedCorners.get(nextCornerIndex);
                Section borderSection = projectedSections.get(i);
                XYPlaneLineSegment border = new XYPlaneLineSegment(startPoint, endPoint, borderSection);
                xYPlaneLineSegments.add(border);
            }
            // The early break in computeXYViewPortIntersections depends on this order, so new
            // segments must be added before this sort.
            Collections.sort(xYPlaneLineSegments);
        } // else sceene had no points in camera viewport
        if(DEBUG) {
            // Debug only: each segment is turned into a Section of its plane endpoints so it can
            // be plotted.
            List<Section> sections = StreamSupport.stream(xYPlaneLineSegments).map(pp -> new Section(pp.getStartPoint(), pp.getEndPoint())).collect(Collectors.toList());
            String mathematicaGraphics = MathematicaDebugUtils.printSections(sections);
            String xyPlaneLineSegmentsinMathematica = "Graphics["+ mathematicaGraphics +"]";
            Log.e("XYPlaneLineSegments", xyPlaneLineSegmentsinMathematica);
        }
    }

    /**
     * Sweeps every pair of sorted segments that can overlap in x and sorts each pair into one of
     * three cases. A scene segment clipped on a border it meets gives one staged projection per
     * clipped endpoint. Two segments that cross at a shared, unclipped scene point have that
     * point's forward projection turned into a backward one. Any other crossing gives a newly
     * staged projection. Staged points are then merged and the corners are added.
     */
    void computeXYViewPortIntersections() {
        // The bound size()-1 stops at the last pair; with no segments it is -1 and the loop is
        // skipped.
        for(int i=0; i<xYPlaneLineSegments.size()-1; i++) {
            XYPlaneLineSegment currentSegment = xYPlaneLineSegments.get(i);

            for(int j=i+1; j<xYPlaneLineSegments.size(); j++) {
                XYPlaneLineSegment candidateSegment = xYPlaneLineSegments.get(j);

                // Once a candidate starts right of the current segment's end x, plus the
                // intersection precision, no later candidate can overlap it in x. Example: current
                // ending at x=0.4 and a candidate starting at 0.41 stop the inner loop.
                if(candidateSegment.getStartPoint().getX() > currentSegment.getEndPoint().getX()+VectorUtils3D.INSTANCE.getIntersectionPrecision()) {
                    // overlapping segments are sorted according to increasing x
                    break;
                }
                // Border edges meet only at the corners, which
                // _addBWDProjectionsForViewPortCorners handles separately.
                if(currentSegment.isViewPortBorder() && candidateSegment.isViewPortBorder()) {
                    // don't check for intersections of two viewport border sections
                    continue;
                }

                // x of points of currentSegment <= x of points of candidateSegment (SORTING x and y) -> points are also sorted -> xs are always sorted
                List<Point> intersectionPointsBTWNViewPortBorderAndScenePoint = _computeIntersectionPointsBTWNViewPortBorderAndSceneSegment(currentSegment, candidateSegment);
                // Each clipped border point gets its own staged projection; both sections are
                // recorded as contributors.
                if(intersectionPointsBTWNViewPortBorderAndScenePoint.size() > 0) {  // means that one of the two sections is at least one part clipped that coincides with the border of the camera viewport

                    for(Point intersection : intersectionPointsBTWNViewPortBorderAndScenePoint) {
                        // Repeated points reuse one staged entry, because _createNewBWDProjection
                        // merges sections under an equal key.
                        _createNewBWDProjection(currentSegment, candidateSegment, intersection);
                    }
                } else {
                    // compute intersection -> if intersection exists -> they must be unequal because of the intersectionPointsBTWNViewPortBorderAndSceneSegment.size check
                    // if they are parallel the intersection will be null
                    Point intersection = currentSegment.intersect(candidateSegment);
                    // A null result skips the pair entirely, so no projection is created for it.
                    if(intersection != null) {
                        // Finds unclipped scene endpoints the two sections share, or that lie on
                        // the other section, so the crossing can reuse an existing forward
                        // projection.
                        List<Point> sharedNonClippedScenePoints = computeSharedNonClippedScenePoints(currentSegment, candidateSegment);
                        if(sharedNonClippedScenePoints.size() > 0) {    // transfer the FWD Projections belonging to the -- respectively -- non-clipped scene-point to the
                            // BWD projection. Now there is no need to build a new BWD Projection because it will be created from the transfer of the FWD Projeciton
                            // to the BWD Projection
                            _transferFWDProjectionToBWDProjection(currentSegment, candidateSegment, sharedNonClippedScenePoints);
                        } else {    // create a new BWD projection. This is the case if the two segments intersect such that each of them partly lies in the view port cone and the
                            // intersection is part of the view port cone.
                            _createNewBWDProjection(currentSegment, candidateSegment, intersection);
                        }
                    }
                }
            }
        }
        // Must run before the corner step so that corner lookup sees merged points rather than
        // near-duplicate staged points.
        _removeDuplicateBWDProjections(PROJECTIONS_EPSILON);    // duplicates because we have partial sums in each BWD Projection. In a second step duplicates needs to be collapsed
                                                                // In a third step view port corner projections need to be added.
        _addBWDProjectionsForViewPortCorners();
        if(DEBUG) {
            // Debug only: plots the merged backward projection points and their labels.
            List<Point> xYViewPortIntersections = StreamSupport.stream(xYViewPortIntersectionPointToBWDCameraProjectionMap.keySet()).collect(Collectors.toList());
            String mathematicaViewPortIntersections = "Graphics[{Red,PointSize[0.02]," + MathematicaDebugUtils.printPoints(xYViewPortIntersections) + "}]";
            String mathematicaViewPortIntersectionsLabels =  "Graphics[{Green," + MathematicaDebugUtils.printPointLabels(xYViewPortIntersections) + "}]";
            Log.e("XYViewPortPointLabels", mathematicaViewPortIntersectionsLabels);
            Log.e("XYViewPortIntersections", mathematicaViewPortIntersections);
        }
    }

    /**
     * For each staged point, scans the main map keys linearly; the first key within epsilon, as
     * judged by equalsWithEpsilon, absorbs the staged projection's sections and the staged
     * projection itself is dropped. Otherwise the staged projection is inserted as is. Example
     * with epsilon 1e-5: staged (0.5, 0.2) against key (0.500001, 0.2) merges, while against key
     * (0.51, 0.2) it is inserted.
     */
    private void _removeDuplicateBWDProjections(double epsilon) {
        // This is a live key view, so a staged point inserted earlier in the loop is itself a
        // merge target for later staged points. The inner scan finishes before any put, so the
        // insert does not disturb an ongoing iteration.
        Set<Point> bWDPoints = xYViewPortIntersectionPointToBWDCameraProjectionMap.keySet();
        for(Point projectedPoint : newXYViewPortIntersectionPointToBWDCameraProjectionMap.keySet()) {
            boolean transfered = false;
            for(Point bWDPoint : bWDPoints) {
                if(bWDPoint.equalsWithEpsilon(projectedPoint, epsilon)) {
                    CameraProjection projection = newXYViewPortIntersectionPointToBWDCameraProjectionMap.get(projectedPoint);
                    Set<Section> newContributingSection = projection.getContributingSections();
                    // Only contributing sections are carried over; the staged projection's other
                    // data is not merged.
                    xYViewPortIntersectionPointToBWDCameraProjectionMap.get(bWDPoint).addContributingSections(newContributingSection);
                    transfered = true;
                    break;
                }
            }
            if(!transfered) {
                xYViewPortIntersectionPointToBWDCameraProjectionMap.put(projectedPoint, newXYViewPortIntersectionPointToBWDCameraProjectionMap.get(projectedPoint));
            }
        }
        // Clearing leaves the staging map empty, so nothing is merged a second time.
        newXYViewPortIntersectionPointToBWDCameraProjectionMap.clear();
    }

    /**
     * Casts each merged backward projection onto the facets in view and joins all the returned
     * scene points into one list.
     */
    void computeBWDProjections() {
        projectedScenePoints = new ArrayList<>();

        // A backward projection may return several points, or none if no facet is hit.
        StreamSupport.stream(getBWDCameraProjections()).forEach(bwdProjection -> projectedScenePoints.addAll(bwdProjection.computeBWDProjection(facetsInCameraFOV)));

        if(DEBUG) {
            // Debug only: draws each backward ray from its origin to origin plus direction.
            String mathematicaArrows = StreamSupport.stream(getBWDCameraProjections())
                    .map(CameraProjection::getBWDProjectionsAsRays)
                    .flatMap(lines -> StreamSupport.stream(lines)).map(ray ->
                            MathematicaDebugUtils.printArrow(ray.getOrigin(), ray.getOrigin().add(ray.getDirection()), ""))
                    .reduce((a, b) -> a + "," + b)
                    .orElse("");
            Log.e("BWD Projections", mathematicaArrows);
        }
    }

    /**
     * Groups the projected points by facet and keeps facets with at least three points. Within
     * each facet it groups the points by contributing section, sorts each group along its line and
     * links consecutive pairs that pass the visibility test. Finally, points left with exactly one
     * neighbor are flagged as isolated.
     */
    void constructNeighborhoods() {
        // Appends to facetToProjectedScenePointsMap, so a second call would list every point twice
        // for its facet.
        _constructFacetToProjectedScenePointMap();
        // Fewer than three points cannot close a polygon, so those facets get no neighborhoods and
        // no polygons later.
        _removeFacetsWithLessThan3ProjectedScenePoints();

        for(Map.Entry<SimulationFacet, List<ProjectedScenePoint>> entry : facetToProjectedScenePointsMap.entrySet()) {

            List<ProjectedScenePoint> pointsOnFacet = entry.getValue();
            // A point with several contributing sections appears in the list of each of them,
            // which is how it can gain neighbors along more than one edge.
            Map<Section, List<ProjectedScenePoint>> sectionToProjectedScenePointListMap = _constructSectionToProjectedScenePointListMap(pointsOnFacet);

            for(Map.Entry<Section, List<ProjectedScenePoint>> sectionListEntry : sectionToProjectedScenePointListMap.entrySet()) {

                Section contributingSection = sectionListEntry.getKey();
                List<ProjectedScenePoint> projectedScenePointOnASection = sectionListEntry.getValue();

                if(projectedScenePointOnASection.size() > 1) { // only if there are more than one projected scene-point on the section -> otherwise there will be no neighbor for that scene-point
                    // Sorting along the section's line puts each point next to its nearest points
                    // on that section, so only consecutive pairs need testing.
                    List<ProjectedScenePoint> linePointsSortedOnALineInASection = OpenGlUtils.INSTANCE.sortProjectedScenePointsOnALine(projectedScenePointOnASection);
                    // Stops one before the end because each step looks at index and index+1.
                    // Example: sorted [A, B, C] tests A-B and then B-C, never A-C.
                    for(int index=0; index<linePointsSortedOnALineInASection.size()-1; index++) {

                        ProjectedScenePoint currentProjectedScenePoint = null;
                        ProjectedScenePoint previousProjectedScenePoint = null;
                        ProjectedScenePoint nextProjectedScenePoint = null;

                        if(index == 0) {
                            // There is no point before the first point in the list of neighbors.
                        } else {
                            previousProjectedScenePoint = linePointsSortedOnALineInASection.get(index-1);
                        }
                        currentProjectedScenePoint = linePointsSortedOnALineInASection.get(index);
                        nextProjectedScenePoint = linePointsSortedOnALineInASection.get(index+1);

                        // Uses the camera location and the facets in view to decide whether the
                        // pair may be linked; a failed test leaves the pair unlinked so the chain
                        // breaks there.
                        if(currentProjectedScenePoint.isValidNeighborForContributingSection(nextProjectedScenePoint, contributingSection, cameraViewPort.getCameraLocation(), this.facetsInCameraFOV)) {    // removes not visible points
                            // Links are added in both directions, so neighbor counts stay
                            // symmetric.
                            currentProjectedScenePoint.addNeighbor(nextProjectedScenePoint);
                            nextProjectedScenePoint.addNeighbor(currentProjectedScenePoint);
                            if(previousProjectedScenePoint != null) {
                                if(currentProjectedScenePoint.containsNeighbor(previousProjectedScenePoint)) {
                                    // system always adds the previous projectedScenePoint and current projectedScenePoint
                                }
                            }
                        }
                    }
                }
            }

            // remove projected scene-points with one edge because they are clipped scene-points that were projected but
            // there cannot exist another clipped point on the same contributing section. And if on the other contributing sections
            // exists only one point -> the point is to be removed and there is no edge drawn.
            StreamSupport.stream(pointsOnFacet).filter(p -> p.getNOfNeighbors() == 1).forEach(p -> p.setIsIsolated());
        }

    }

    /**
     * For each facet, repeatedly picks a start point and walks neighbor links, depth-first, to a
     * closed cycle, then removes that cycle's points from the remaining set. Each cycle of three
     * or more points becomes polygons. Cycles on a horizontal facet are collected and resolved
     * together for holes and convex pieces. Other cycles are split into convex pieces one by one,
     * each turned to match the facet's normal. Facets that yield no polygon get no entry in the
     * result.
     */
    public Map<SimulationFacet, List<Polygon>> computeProjectedFacetPolygons() {

        Map<SimulationFacet, List<Polygon>> projectedFacetPolygons = new HashMap<>();

        // Debug only: plots every facet, its projected points and labels, the neighbor links and
        // the backward rays in one combined scene.
        if(DEBUG) {
            Set<SimulationFacet> simulationFacets = facetToProjectedScenePointsMap.keySet();
            List<Polygon> facetPolygonsToVisualize = StreamSupport.stream(simulationFacets).map(SimulationFacet::getFacetPolygon).collect(Collectors.toList());
            String facetPolygons3DBeforeProjection = MathematicaDebugUtils.printPolygons(facetPolygonsToVisualize);
            List<Point> projectedScenePointInViewPort = StreamSupport.stream(facetToProjectedScenePointsMap.values()).flatMap(pp -> StreamSupport.stream(pp)).collect(Collectors.toList());
            String mathematicaProjectedScenePoints = "Graphics3D[{Red,PointSize[0.01]," + MathematicaDebugUtils.printPoints(projectedScenePointInViewPort) + "}]";

            // just for debug
            List<String> projectedScenePointLabels = StreamSupport.stream(facetToProjectedScenePointsMap.values())
                                                    .map(list ->
                                                            StreamSupport.stream(list).map(element -> (Point) element).collect(Collectors.toList())
                                                    ).map(MathematicaDebugUtils::printPointLabels).collect(Collectors.toList());
            String mathematicaProjectedScenePointLabels = "Graphics3D[{Green," + StreamSupport.stream(projectedScenePointLabels).reduce((a, b) -> a + "," + b).orElse("") + "}]";


            String mathematicaViewPortToScenePointRays = "Graphics3D[{Blue,Arrowheads[0.005]," + StreamSupport.stream(getBWDCameraProjections())
                    .map(CameraProjection::getBWDProjectionsAsRays)
                    .flatMap(lines -> StreamSupport.stream(lines)).map(ray ->
                            MathematicaDebugUtils.printRay(ray, 1.0, null))
                    .reduce((a, b) -> a + "," + b)
                    .orElse("") + "}]";

            String secToScicRays = "Graphics3D[{Blue,Thickness[0.0025]," + MathematicaDebugUtils.printScenePointNeighborHood(StreamSupport.stream(facetToProjectedScenePointsMap.values()).flatMap(pp -> StreamSupport.stream(pp)).collect(Collectors.toList())) + "}]";

            String mathematicaShow = "Show[" + facetPolygons3DBeforeProjection + "," + mathematicaProjectedScenePoints  + "," + mathematicaProjectedScenePointLabels  + "," + secToScicRays + "," + mathematicaViewPortToScenePointRays + "]";
            Log.e("scene", mathematicaShow);

        }
        // Collects debug plot text only; it does not feed the returned map.
        String plan = "";
        // Counts facets in map iteration order and serves as the facet id passed to the walk and
        // shown in debug labels.
        int index = -1;
        for(Map.Entry<SimulationFacet, List<ProjectedScenePoint>> entry : facetToProjectedScenePointsMap.entrySet()) {
            index++;
            SimulationFacet sceneFacet = entry.getKey();


            // Appends to the facet's list, creating a mutable list on first use, so one facet can
            // gather pieces from several cycles.
            Consumer<Polygon> mapPutOrAddPolygonWithSameProjectionFacet = polygon -> {
                if(projectedFacetPolygons.containsKey(sceneFacet)) {
                    projectedFacetPolygons.get(sceneFacet).add(polygon);
                } else {
                    projectedFacetPolygons.put(sceneFacet, Lists.newArrayList(polygon));
                }
            };

            Polygon sceneFacetPolygon = sceneFacet.getFacetPolygon();
            // Copied so that removing consumed points does not change the list held in
            // facetToProjectedScenePointsMap, which the walk still receives in full.
            List<ProjectedScenePoint> currentProjectedScenePoints = new ArrayList<>(entry.getValue());

            if(DEBUG) {
                if(DebugConstants.isCameraProjectionsDebugFloor() || !sceneFacet.isGround()) {
                    String mathematicaNeighborHoods = "Graphics3D[{Blue,Thickness[0.0025]," + MathematicaDebugUtils.printScenePointNeighborHood(currentProjectedScenePoints) + "}]";
                    String mathematicaFacetPolygon3DBeforeProjection = MathematicaDebugUtils.printPolygons(StreamSupport.stream(facetToProjectedScenePointsMap.keySet()).filter(sf -> (DebugConstants.isCameraProjectionsDebugFloor() || sf.getFacetPolygon().getPointForIndex(0).getAltitude() >= 0))   .collect(Collectors.toList()));
                    String mathematicaSceenPointsToPlot = "Graphics3D[{Red,PointSize[0.01]," + MathematicaDebugUtils.printPoints(StreamSupport.stream(currentProjectedScenePoints).map(pp -> ((Point) pp)).collect(Collectors.toList())) + "}]";
                    String mathematicaProjectedScenePointLabels = "Graphics3D[{Green," + MathematicaDebugUtils.printPointLabels(StreamSupport.stream(currentProjectedScenePoints).map(pp -> ((Point) pp)).collect(Collectors.toList())) + "}]";
                    String mathematicaShow = "Show[" + mathematicaFacetPolygon3DBeforeProjection + "," + mathematicaSceenPointsToPlot + "," + mathematicaProjectedScenePointLabels + "," + mathematicaNeighborHoods + ",Boxed->False, Axes->True,PlotLabel->\"Facet ID =" + index + "\"]";
                    plan += mathematicaShow + "\n";
                }
            }

            List<Polygon> horizontalProjectedSceneFacetPolygonsToBePartitioned = new ArrayList<>();
            Set<ProjectedScenePoint> globallyAccessedScenePoints = new HashSet<>();    // during construction of facetPolygons, scene-points that are part of one facetPolygon may not be part of another facetPolygon.
            // Ends because each pass removes at least the start point: a found cycle always
            // contains it, and a failed walk removes it explicitly.
            while(!currentProjectedScenePoints.isEmpty()) {

                ProjectedScenePoint firstProjectedScenePointForPolyConstruction = null;
                for(ProjectedScenePoint entryPP : currentProjectedScenePoints) {
                    // Points the point itself marks as valid starts are tried first, in list
                    // order.
                    if(entryPP.isValidStartingPointForPolyConstruction()) {
                        firstProjectedScenePointForPolyConstruction = entryPP;
                        break;
                    }
                }
                // Falling back to the first remaining point keeps the loop going when no point
                // qualifies as a start.
                if(firstProjectedScenePointForPolyConstruction == null && currentProjectedScenePoints.size() > 0) {    // on the border of the camera cone there might be the case that a facet has only points with two edges because weird facetPolygons or the view port corner point might be estimated with a small delta at another position.
                    firstProjectedScenePointForPolyConstruction = currentProjectedScenePoints.get(0);
                }
                if(firstProjectedScenePointForPolyConstruction == null) {
                    break;
                }
                // Starts a fresh path holding only the start point; the false flag means no
                // previously used point is on the path yet.
                List<ProjectedScenePoint> projectedScenePointList = _constructProjectedPolygonPointList(index, entry.getValue(), Lists.newArrayList(firstProjectedScenePointForPolyConstruction), globallyAccessedScenePoints, false);
                if(projectedScenePointList != null) {
                    // Recording consumed points lets later walks pass through at most one of them,
                    // as enforced in _constructProjectedPolygonPointList.
                    globallyAccessedScenePoints.addAll(projectedScenePointList);
                    currentProjectedScenePoints.removeAll(projectedScenePointList);

                    if((projectedScenePointList.size() > 2)) {
                        if(sceneFacet.isHorizontal()) {     // collect horizontal projectedScenePoints to merge them to a single projectedFacetPolygon
                            // A null result means the cycle gives no polygon and is dropped.
                            Polygon polygon = Polygon.Companion.buildEliminatingSameLine3DPoints(StreamSupport.stream(projectedScenePointList).collect(Collectors.toList()));
                            if(polygon != null) {
                                horizontalProjectedSceneFacetPolygonsToBePartitioned.add(polygon);
                            }
                        } else {
                            // Non-horizontal cycles are turned into polygons at once, since their
                            // pieces need no merging with other cycles.
                            List<Polygon> polygons = _computePolygons3D(projectedScenePointList, sceneFacetPolygon);
                            StreamSupport.stream(polygons)
                                    .forEach(mapPutOrAddPolygonWithSameProjectionFacet);
                        }
                    }
                } else {
                    // Discarding a start that closes no cycle makes progress and prevents an
                    // endless retry.
                    currentProjectedScenePoints.remove(firstProjectedScenePointForPolyConstruction);
                }
            }

            // Runs once after all cycles of this facet are collected, so that a cycle lying inside
            // another can be treated as a hole.
            if(sceneFacet.isHorizontal()) {
                Stream<Polygon> polygonsOnHorizontalSimFacet = StreamSupport.stream(buildDecomposedPolygonsForHorizontalSimFacet(sceneFacet, horizontalProjectedSceneFacetPolygonsToBePartitioned));
                polygonsOnHorizontalSimFacet.filter(p -> p != null).forEach(mapPutOrAddPolygonWithSameProjectionFacet);
            }
        }

        return projectedFacetPolygons;
    }

    /**
     * Flattens the cycles to 2D, works out their hole hierarchy, splits every resulting region
     * into convex pieces, turns each piece counter-clockwise and lifts it back to 3D at the
     * facet's end altitude. A polygon whose convex split throws adds nothing.
     */
    private List<Polygon> buildDecomposedPolygonsForHorizontalSimFacet(SimulationFacet sceneFacet, List<Polygon> polygonsOnHorizontalSimulationFacet) {


        List<Polygon> decomposedPolygons = new ArrayList<>();
        // Null entries are dropped before flattening, so every later count refers to non-null
        // polygons.
        List<Polygon> assumedHolelessPolygons2Point = StreamSupport.stream(polygonsOnHorizontalSimulationFacet).filter(p -> p != null).map(poly -> poly.to2Point()).collect(Collectors.toList());
        PolygonHolesUtils holesUtils = new PolygonHolesUtils(assumedHolelessPolygons2Point);
        List<Polygon> decomposedPolygonsWithoutHoles = holesUtils.findFlatHoleHierarchy();

        ConvexPartitionUtil convexPartitionUtil = new ConvexPartitionUtil();

        // All pieces are placed at this single altitude, on the assumption that the facet is
        // horizontal.
        double sceneFacetAltitude = sceneFacet.getEndAlt();

        // Equal counts are taken to mean no cycle was absorbed as a hole of another, so the
        // original 2D polygons are split directly.
        if(polygonsOnHorizontalSimulationFacet.size() == decomposedPolygonsWithoutHoles.size()) { // all fPolygons on horizontal simFacet are sure to be hole-less
            // transform back to 3d polygons and merge them because they lie on the same horizontal simulation facet
            for(Polygon polygon : assumedHolelessPolygons2Point) {
                for(Polygon convexPoly : computeConvexPartition(convexPartitionUtil, polygon)) {
                    // Clockwise pieces are reversed so that every piece ends up counter-clockwise.
                    if(convexPoly.isClockwise()) {
                        convexPoly = convexPoly.reverse();
                    }
                    Polygon resultPoly3d = convexPoly.to3Point(sceneFacetAltitude);
                    decomposedPolygons.add(resultPoly3d);
                }
            }
        } else { // there are holes in group of fPolygons on same horizontal simFacet

            for(Polygon polygon : decomposedPolygonsWithoutHoles) {
                // Only polygons that carry holes go through hole decomposition before the convex
                // split.
                if(polygon.containsHole()) {

                    PolygonDecompositionUtil decompositionUtil = new PolygonDecompositionUtil(polygon); // hole(s) are defined in a hierarchical relation. Each poly saves the holes that are on the next hierarchical level.
                    for(Polygon decomposedPolygon : decompositionUtil.decompose()) {
                        for(Polygon convexPoly : computeConvexPartition(convexPartitionUtil, decomposedPolygon)) {
                            if(convexPoly.isClockwise()) {
                                convexPoly = convexPoly.reverse();
                            }
                            decomposedPolygons.add(convexPoly.to3Point(sceneFacetAltitude));
                        }
                    }
                } else {
                    for(Polygon convexPoly : computeConvexPartition(convexPartitionUtil, polygon)) {
                        if(convexPoly.isClockwise()) {
                            convexPoly = convexPoly.reverse();
                        }
                        decomposedPolygons.add(convexPoly.to3Point(sceneFacetAltitude));
                    }
                }
            }

        }
        return decomposedPolygons;
    }

    /**
     * Returns a convex polygon unchanged as a single-element immutable list. Otherwise it
     * partitions the polygon, and if the partition throws it returns an empty list, so only that
     * polygon is lost while the rest of the facet goes on.
     */
    private List<Polygon> computeConvexPartition(ConvexPartitionUtil convexPartitionUtil, Polygon decomposedPoly) {
        if(decomposedPoly.isConvex()) {
            return ImmutableList.of(decomposedPoly);
        }
        try {
            return convexPartitionUtil.partitionIntoConvexFastWithValidation(decomposedPoly);
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Applies only when exactly one of the pair is a border edge. The scene segment's original
     * endpoints select their forward projections. Any endpoint whose projection was clipped toward
     * the other endpoint gives a clipped point, which is kept if it lies on the border edge's
     * line. Returns zero, one or two points.
     */
    private List<Point> _computeIntersectionPointsBTWNViewPortBorderAndSceneSegment(XYPlaneLineSegment originalCurrentSegment, XYPlaneLineSegment candidateSegment) {
        List<Point> intersectionPointsOnBorderOfViewPort = new ArrayList<>();

        Point originalScenePoint1 = null;
        Point originalScenePoint2 = null;
        XYPlaneLineSegment currentSegment = null;    // must be set to non-null if not both segments are borderSegments of viewport bounding box

        // Whichever of the pair is the border becomes the reference edge; the other supplies the
        // scene endpoints.
        if(originalCurrentSegment.isViewPortBorder()) {
            currentSegment = originalCurrentSegment;
            originalScenePoint1 = candidateSegment.getSection().getP1();
            originalScenePoint2 = candidateSegment.getSection().getP2();
        } else {
            if(candidateSegment.isViewPortBorder()) {
                currentSegment = candidateSegment;
                Section section = originalCurrentSegment.getSection();
                originalScenePoint1 = section.getP1();
                originalScenePoint2 = section.getP2();
            }
        }

        // Both endpoints stay null when both or neither segment is a border, and the result is
        // then empty.
        if(originalScenePoint1 == null || originalScenePoint2 == null) {
            return intersectionPointsOnBorderOfViewPort;
        }

        // The clipped point recorded for endpoint 1 is stored under endpoint 2, which identifies
        // this section, because one scene point can be clipped differently in different sections.
        if(originalScenePointToFWDCameraProjectionMap.get(originalScenePoint1).isXYViewPortPointClippedForScenePoint(originalScenePoint2)) {
            // if clipped at the viewport-border, there will be a point of the clipped section on each segment that is also on the viewport-border.
            Point xYViewPortClippedPoint = originalScenePointToFWDCameraProjectionMap.get(originalScenePoint1).getXYViewPortPoint(originalScenePoint2);
            // check whether it really is on the viewport-border
            if( (xYViewPortClippedPoint.getX() == currentSegment.getStartPoint().getX() && xYViewPortClippedPoint.getX() == currentSegment.getEndPoint().getX()) || // clipped point is on x border of view port
                    (xYViewPortClippedPoint.getY() == currentSegment.getStartPoint().getY() && xYViewPortClippedPoint.getY() == currentSegment.getEndPoint().getY()) ) {    // clipped point is on y border of view port
                // The test compares coordinates exactly. Example: border (1,0)-(1,1) and clipped
                // point (1, 0.3) share x=1 with both ends, so the point is kept.
                intersectionPointsOnBorderOfViewPort.add(xYViewPortClippedPoint);
            }
        }

        // The same check runs from endpoint 2's side, so a section clipped at both ends can yield
        // two border points.
        if(originalScenePointToFWDCameraProjectionMap.get(originalScenePoint2).isXYViewPortPointClippedForScenePoint(originalScenePoint1)) {
            // if clipped at the viewport-border, there will be a point of the clipped section on each segment
            Point xYViewPortClippedPoint = originalScenePointToFWDCameraProjectionMap.get(originalScenePoint2).getXYViewPortPoint(originalScenePoint1);
            // check whether it really is on the viewport-border
            if( (xYViewPortClippedPoint.getX() == currentSegment.getStartPoint().getX() && xYViewPortClippedPoint.getX() == currentSegment.getEndPoint().getX()) || // clipped point is on x border of view port
                    (xYViewPortClippedPoint.getY() == currentSegment.getStartPoint().getY() && xYViewPortClippedPoint.getY() == currentSegment.getEndPoint().getY()) ) {  // clipped point is on y border of view port
                intersectionPointsOnBorderOfViewPort.add(xYViewPortClippedPoint);
            }
        }
        return intersectionPointsOnBorderOfViewPort;
    }

    /**
     * Projects both endpoints of a scene section into the viewport plane and clips the segment
     * between them to the viewport. If an end moves by more than the tolerance, the clipped point
     * is stored on that endpoint's forward projection, keyed by the opposite endpoint. Those
     * stored points are what the later clip checks read, so this must run before the crossing
     * sweep. Example: an endpoint projecting to (1.3, 0.5) and clipped to (1.0, 0.5) records that
     * point for this section.
     */
    private XYPlaneLineSegment _computeClippedXYPlaneLineSegment(Section contributingSection) {
        Point originalScenePoint1 = contributingSection.getP1();
        Point originalScenePoint2 = contributingSection.getP2();

        // Both lookups rely on the constructor's map holding every endpoint of every section.
        CameraProjection cameraProjection1 = originalScenePointToFWDCameraProjectionMap.get(originalScenePoint1);
        CameraProjection cameraProjection2 = originalScenePointToFWDCameraProjectionMap.get(originalScenePoint2);

        Point xyViewPortPlanePointOfScenePoint1 = cameraProjection1.getXYViewPortPlanePoint();
        Point xyViewPortPlanePointOfScenePoint2 = cameraProjection2.getXYViewPortPlanePoint();

        Pair<Point, Point> clippedPoints = OpenGlUtils.INSTANCE.clipXYPlaneLineSegmentToXYViewPort(xyViewPortPlanePointOfScenePoint1, xyViewPortPlanePointOfScenePoint2, cameraViewPort);
        // Either a null pair or a null end means nothing of the segment lies inside the viewport.
        if(clippedPoints == null) {
            return null;
        }
        Point firstClippedPoint = clippedPoints.getFirst();
        Point secondClippedPoint = clippedPoints.getSecond();

        if(firstClippedPoint == null || secondClippedPoint == null) {   // line is completely outside the polygon of the view port or conincides with a border of the view port
            return null;
        }

        // An end that did not move leaves its forward projection untouched, so that endpoint
        // counts as unclipped later.
        if(!firstClippedPoint.equalsWithEpsilon(xyViewPortPlanePointOfScenePoint1, PROJECTIONS_EPSILON)) {
            cameraProjection1.setClippedViewPortPoint(firstClippedPoint, originalScenePoint2);
            xyViewPortPlanePointOfScenePoint1 = firstClippedPoint;
        }
        if(!secondClippedPoint.equalsWithEpsilon(xyViewPortPlanePointOfScenePoint2, PROJECTIONS_EPSILON)) {
            cameraProjection2.setClippedViewPortPoint(secondClippedPoint, originalScenePoint1);
            xyViewPortPlanePointOfScenePoint2 = secondClippedPoint;
        }

        // Each end is the clipped point if it moved and the plain projection otherwise; the scene
        // section is kept for the backward projections.
        return new XYPlaneLineSegment(xyViewPortPlanePointOfScenePoint1, xyViewPortPlanePointOfScenePoint2, contributingSection);
    }

    /**
     * Gives each of the four corners the two border sections that meet there: section i, which
     * starts at corner i, and section i-1, which ends there, with 0 wrapping to 3. Example: corner
     * 2 gets sections 2 and 1, and corner 0 gets sections 0 and 3.
     */
    private void _addBWDProjectionsForViewPortCorners() {
        List<Point> viewPortCorners = this.cameraViewPort.getProjectedCorners();
        List<Section> viewPortProjectedSections = this.cameraViewPort.getProjectedSections();

        for(int i=0; i<4 ; i++) {
            Point corner = viewPortCorners.get(i);
            // Matches by distance below the tolerance, taking the first such key in map iteration
            // order.
            Point projectedCorner = StreamSupport.stream(xYViewPortIntersectionPointToBWDCameraProjectionMap.keySet()).filter(p -> corner.distanceFrom(p) < PROJECTIONS_EPSILON).findFirst().orElse(null);
            if(projectedCorner != null) {
                CameraProjection projection = xYViewPortIntersectionPointToBWDCameraProjectionMap.get(projectedCorner);
                projection.addContributingSection(viewPortProjectedSections.get(i));
                int indexForContributingSection = (i==0) ? 3 : i-1;
                projection.addContributingSection(viewPortProjectedSections.get(indexForContributingSection));
            } else {
                Set<Section> contributingSection = new HashSet<>();
                contributingSection.add(viewPortProjectedSections.get(i));
                int indexForContributingSection = (i==0) ? 3 : i-1;
                contributingSection.add(viewPortProjectedSections.get(indexForContributingSection));
                // A corner with no nearby crossing gets a new projection keyed at the exact corner
                // point.
                CameraProjection cameraProjection = new CameraProjection(contributingSection, cameraViewPort, corner);
                xYViewPortIntersectionPointToBWDCameraProjectionMap.put(corner, cameraProjection);
            }
        }
    }

    /**
     * Stages a projection at the crossing point with both segments' sections as contributors; a
     * border segment contributes its viewport section. Entries are keyed by exact point equality,
     * so near-equal crossings stay separate until _removeDuplicateBWDProjections merges them.
     */
    private void _createNewBWDProjection(XYPlaneLineSegment currentSegment, XYPlaneLineSegment candidateSegment, Point intersection) {
        Set<Section> contributingSections = new HashSet<>();
        contributingSections.add(currentSegment.getSection());
        contributingSections.add(candidateSegment.getSection());
        if(newXYViewPortIntersectionPointToBWDCameraProjectionMap.containsKey(intersection)) {
            newXYViewPortIntersectionPointToBWDCameraProjectionMap.get(intersection).addContributingSections(contributingSections);
        } else {
            CameraProjection bWDCameraProjection = new CameraProjection(contributingSections, cameraViewPort, intersection);
            newXYViewPortIntersectionPointToBWDCameraProjectionMap.put(intersection, bWDCameraProjection);
        }
    }

    /**
     * Turns each shared scene point's forward projection into a backward projection at its
     * viewport point, writing straight into the main map and skipping the staging step. An
     * existing entry gains all of the forward projection's sections and half-space scene points. A
     * new entry gets only the two crossing sections plus those half-space points.
     */
    private void _transferFWDProjectionToBWDProjection(XYPlaneLineSegment currentSegment, XYPlaneLineSegment candidateSegment, List<Point> intersectionPoints) {
        Section currentSection = currentSegment.getSection();
        Section candidateSection = candidateSegment.getSection();

        for(Point sharedScenePoint : intersectionPoints) {
            CameraProjection fwdProjection = originalScenePointToFWDCameraProjectionMap.get(sharedScenePoint);
            // The point is its own key here, selecting that scene point's viewport position rather
            // than a point clipped toward another endpoint.
            Point xyClippedPoint = fwdProjection.getXYViewPortPoint(sharedScenePoint);
            if(xYViewPortIntersectionPointToBWDCameraProjectionMap.containsKey(xyClippedPoint)) {
                xYViewPortIntersectionPointToBWDCameraProjectionMap.get(xyClippedPoint).addContributingSections(fwdProjection.getContributingSections());
                xYViewPortIntersectionPointToBWDCameraProjectionMap.get(xyClippedPoint).addOriginalScenePointInViewPortHalfSpace(fwdProjection.getOriginalScenePointInViewPortHalfSpace());
            } else {
                // Only these two sections are recorded here, unlike the merge branch, which adds
                // every section of the forward projection.
                Set<Section> contributingSections = new HashSet<>(2);
                contributingSections.add(currentSection);
                contributingSections.add(candidateSection);
                CameraProjection bWDProjection = new CameraProjection(contributingSections, cameraViewPort, xyClippedPoint);
                bWDProjection.addOriginalScenePointInViewPortHalfSpace(fwdProjection.getOriginalScenePointInViewPortHalfSpace());    // transfer half space scene points to new bwdProjection
                xYViewPortIntersectionPointToBWDCameraProjectionMap.put(xyClippedPoint, bWDProjection);
            }
        }
    }

    /**
     * Buckets projected points by the facet they landed on, appending to any existing list.
     */
    private void _constructFacetToProjectedScenePointMap() {

        for(ProjectedScenePoint projectedScenePoint : projectedScenePoints) {

            SimulationFacet projectedSceneFacet = projectedScenePoint.getSceneFacet();

            List<ProjectedScenePoint> projectedScenePointList = facetToProjectedScenePointsMap.get(projectedSceneFacet);
            if(projectedScenePointList == null) {
                projectedScenePointList = new ArrayList<>();
            }
            projectedScenePointList.add(projectedScenePoint);

            facetToProjectedScenePointsMap.put(projectedSceneFacet, projectedScenePointList);
        }
    }

    /**
     * Removes entries through the iterator so the map can shrink while it is being traversed.
     */
    private void _removeFacetsWithLessThan3ProjectedScenePoints() {
        Iterator<Map.Entry<SimulationFacet, List<ProjectedScenePoint>>> iterator = facetToProjectedScenePointsMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<SimulationFacet, List<ProjectedScenePoint>> pointsOnFacetEntry = iterator.next();
            if (pointsOnFacetEntry.getValue().size() < 3) {
                iterator.remove();
            }
        }
    }

    /**
     * Maps each contributing section to the facet's points on it; the contains check keeps each
     * point once per section even if it lists that section more than once.
     */
    private Map<Section, List<ProjectedScenePoint>> _constructSectionToProjectedScenePointListMap(List<ProjectedScenePoint> projectedScenePoints) {
        Map<Section, List<ProjectedScenePoint>> sectionToScenePointMap = new HashMap<>();

        for(ProjectedScenePoint projectedScenePoint : projectedScenePoints) {
            for(Section contributingSection : projectedScenePoint.getContributingSections()) {
                List<ProjectedScenePoint> projectedScenePointList = sectionToScenePointMap.get(contributingSection);
                if(projectedScenePointList == null) {
                    projectedScenePointList = new ArrayList<>();
                }
                if(!projectedScenePointList.contains(projectedScenePoint)) {
                    projectedScenePointList.add(projectedScenePoint);
                }
                sectionToScenePointMap.put(contributingSection, projectedScenePointList);
            }
        }
        return sectionToScenePointMap;
    }

    /**
     * Builds one polygon from the cycle; null gives an empty list. A convex polygon is returned
     * alone and reversed if its normal differs from the facet's. A non-convex one is split into
     * convex pieces in 3D, each reversed as needed to match the facet's normal; if the split
     * throws, the cycle yields nothing.
     */
    private List<Polygon> _computePolygons3D(List<ProjectedScenePoint> projectedScenePointList, Polygon sceneFacetPolygon) {
        List<Polygon> polygons = new ArrayList<>();

        Polygon polygon = Polygon.Companion.buildEliminatingSameLine3DPoints(StreamSupport.stream(projectedScenePointList).collect(Collectors.toList()));

        if(polygon == null) {
            return Collections.emptyList();
        }

        if(polygon.isConvex()) {
            if(!VectorUtils3D.INSTANCE.arePolygonNormalsEqualWithEpsilon(sceneFacetPolygon, polygon)) {
                polygons.add(polygon.reverse());
            } else {
                polygons.add(polygon);
            }
            return polygons;
        }

        ConvexPartitionUtil convexPartitionUtil = new ConvexPartitionUtil();
        List<Polygon> polygonsBeforePartitioning;
        try {
            polygonsBeforePartitioning = convexPartitionUtil.convexPartitionForPolygonIn3D(polygon);
        } catch (Exception e) {
            return Collections.emptyList();
        }

        for(Polygon currentPolygon : polygonsBeforePartitioning) {
            if(!VectorUtils3D.INSTANCE.arePolygonNormalsEqualWithEpsilon(sceneFacetPolygon, currentPolygon)) {
                currentPolygon =  currentPolygon.reverse();
            }
            polygons.add(currentPolygon);
        }

        return polygons;
    }

    /**
     * Depth-first search for a closed cycle over neighbor links. The path is extended by every
     * neighbor of its last point that is not already on it, and each branch is undone on failure.
     * A path is checked for closure only after its last point cannot be extended: it needs three
     * or more points and must have the first point as a neighbor. Example: A, B and C all linked
     * to each other gives A, B, C, then C has no new neighbor and links back to A, so [A, B, C] is
     * returned.
     */
    private List<ProjectedScenePoint> _constructProjectedPolygonPointList(int id, List<ProjectedScenePoint> projectedScenePoints, List<ProjectedScenePoint> polygonPointList, Set<ProjectedScenePoint> globallyAccessedScenePoints, boolean previousWasGloballyAccessed) {
        SortedSet<ProjectedScenePoint> currentNeighbors = polygonPointList.get(polygonPointList.size()-1).getNeighbors();
        for(ProjectedScenePoint possibleNextPoly : currentNeighbors) {

            if(!polygonPointList.contains(possibleNextPoly)) {
                // Points from cycles already built on this facet are allowed, but only under the
                // rule below.
                boolean isCurrentGloballyAccessed = globallyAccessedScenePoints.contains(possibleNextPoly);   // if possibleNextPoly was used before for polygon-construction

                // prohibit switching from globally accessed point to globally accessed point
                if(isCurrentGloballyAccessed && previousWasGloballyAccessed) {
                    continue;
                }
                polygonPointList.add(possibleNextPoly);
                List<ProjectedScenePoint> polygon = _constructProjectedPolygonPointList(id, projectedScenePoints, polygonPointList, globallyAccessedScenePoints, (previousWasGloballyAccessed || isCurrentGloballyAccessed));
                if(polygon != null) {
                    return polygon;
                }
                // Backtracks by removing the point just tried, so the shared list is restored
                // before the next neighbor is tried.
                polygonPointList.remove(polygonPointList.size()-1);
            }
        }

        if(polygonPointList.size() > 2) {
            ProjectedScenePoint firstPolygonPoint = polygonPointList.get(0);

            for(ProjectedScenePoint lastPolygonPointNeighbor : currentNeighbors) {
                if(lastPolygonPointNeighbor.equals(firstPolygonPoint)) {
                    return polygonPointList;
                }
            }
        }
        // Null tells the caller that no cycle closes from this start.
        return null;
    }

    /**
     * Returns scene endpoints at which two scene segments meet and whose projections are unclipped
     * with respect to the other three endpoints. The first pass takes endpoints of section 1 that
     * exactly equal an endpoint of section 2. If none match, a second pass takes any unclipped
     * endpoint of either section that lies on the other section. Border segments always give an
     * empty list.
     */
    private List<Point> computeSharedNonClippedScenePoints(XYPlaneLineSegment section1, XYPlaneLineSegment section2) {
        List<Point> commonScenePoints = new ArrayList<>();

        if(section1.isViewPortBorder() || section2.isViewPortBorder()) {
            return commonScenePoints;
        }

        Section originalSection1 = section1.getSection();
        Section originalSection2 = section2.getSection();

        Point originalSection1Point1 = originalSection1.getP1();
        Point originalSection1Point2 = originalSection1.getP2();

        Point originalSection2Point1 = originalSection2.getP1();
        Point originalSection2Point2 = originalSection2.getP2();

        Set<Point> nonClippedScenePointsNeedingBWDProjection = computeNonClippedScenePoints(originalSection1, originalSection2);
        // Checking only section 1's endpoints suffices here because an exact shared point is an
        // endpoint of both sections.
        if(nonClippedScenePointsNeedingBWDProjection.contains(originalSection1Point1)) {   // sharedPoint reusing for origin etc.
            if(originalSection1Point1.equals(originalSection2Point1) || originalSection1Point1.equals(originalSection2Point2)) {
                commonScenePoints.add(originalSection1Point1);
            }
        }
        if(nonClippedScenePointsNeedingBWDProjection.contains(originalSection1Point2)) {
            if(originalSection1Point2.equals(originalSection2Point1) || originalSection1Point2.equals(originalSection2Point2)) {
                commonScenePoints.add(originalSection1Point2);
            }
        }
        if(commonScenePoints.size() == 0) {  // one point of one section is clipped and lies on the line created by the other section -> due to rounding errors and precision errors these intersections cannot be found.
            // On a viewing ray there can be only one point of the map drawn. The inner points of the view port are all added to backward projections.
            if(nonClippedScenePointsNeedingBWDProjection.contains(originalSection1Point1)) {
                if(VectorUtils3D.INSTANCE.isPointOnSection(originalSection1Point1, originalSection2Point1, originalSection2Point2)) {
                    commonScenePoints.add(originalSection1Point1);
                }
            }
            if(nonClippedScenePointsNeedingBWDProjection.contains(originalSection1Point2)) {
                if(VectorUtils3D.INSTANCE.isPointOnSection(originalSection1Point2, originalSection2Point1, originalSection2Point2)) {
                    commonScenePoints.add(originalSection1Point2);
                }
            }
            if(nonClippedScenePointsNeedingBWDProjection.contains(originalSection2Point1)) {
                if(VectorUtils3D.INSTANCE.isPointOnSection(originalSection2Point1, originalSection1Point1, originalSection1Point2)) {
                    commonScenePoints.add(originalSection2Point1);
                }
            }
            if(nonClippedScenePointsNeedingBWDProjection.contains(originalSection2Point2)) {
                if(VectorUtils3D.INSTANCE.isPointOnSection(originalSection2Point2, originalSection1Point1, originalSection1Point2)) {
                    commonScenePoints.add(originalSection2Point2);
                }
            }
        }
        return commonScenePoints;
    }

    /**
     * A point qualifies only if its forward projection has no clipped point recorded toward any of
     * the other three endpoints, meaning it lies inside the viewport in every section here.
     */
    private Set<Point> computeNonClippedScenePoints(Section section1, Section section2) {
        Point originalSection1Point1 = section1.getP1();
        Point originalSection1Point2 = section1.getP2();

        Point originalSection2Point1 = section2.getP1();
        Point originalSection2Point2 = section2.getP2();

        Set<Point> nonClippedOriginalScenePoints = new HashSet<>();
        CameraProjection fwdProjection;    // bwd projections on the borders of the viewport are excluded of this calculation because the limits of the borders should be defined by this measurement.

        fwdProjection = originalScenePointToFWDCameraProjectionMap.get(originalSection1Point1);
        // These lookups call methods on the map result directly, so every endpoint must have a
        // forward projection.
        if(!(fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection1Point2) ||
                fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection2Point1) ||
                fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection2Point2))) {
            nonClippedOriginalScenePoints.add(originalSection1Point1);  // only add point if clipped at none other point.
        }

        fwdProjection = originalScenePointToFWDCameraProjectionMap.get(originalSection1Point2);
        if(!(fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection1Point1) ||
                fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection2Point1) ||
                fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection2Point2))) {
            nonClippedOriginalScenePoints.add(originalSection1Point2);
        }

        fwdProjection = originalScenePointToFWDCameraProjectionMap.get(originalSection2Point1);
        if(!(fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection2Point2) ||
                fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection1Point1) ||
                fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection1Point2))) {
            nonClippedOriginalScenePoints.add(originalSection2Point1);
        }

        fwdProjection = originalScenePointToFWDCameraProjectionMap.get(originalSection2Point2);
        if(!(fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection2Point1) ||
                fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection1Point1) ||
                fwdProjection.isXYViewPortPointClippedForScenePoint(originalSection1Point2))) {
            nonClippedOriginalScenePoints.add(originalSection2Point2);
        }
        return nonClippedOriginalScenePoints;
    }

    /**
     * Returns the map's live values view; it reflects later merges and additions.
     */
    private Collection<CameraProjection> getBWDCameraProjections() {
        return xYViewPortIntersectionPointToBWDCameraProjectionMap.values();
    }

    Collection<CameraProjection> getFWDCameraProjections() {
        return originalScenePointToFWDCameraProjectionMap.values();
    }

    /**
     * Null until computeBWDProjections runs; returns the internal list itself.
     */
    public List<ProjectedScenePoint> getProjectedScenePoints() {
        return projectedScenePoints;
    }
}
