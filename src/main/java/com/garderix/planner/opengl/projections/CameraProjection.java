/*
 * Traces one line of sight from the camera through a point on the viewport plane and finds which
 * scene facets it crosses, nearest first. A projection is built either from a scene point, which
 * is moved along its ray toward the camera onto the viewport plane and then mapped to XY, or from
 * an XY viewport point mapped back onto the plane. computeBWDProjection groups facet hits by
 * rounded distance, drops everything behind the first blocking hit, and keeps the result for
 * getBWDProjectionsAsRays. Callers add contributing sections and per-scene-point clipped XY
 * points, and the sections are passed to every hit created.
 */
package com.garderix.planner.opengl.projections;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Ray;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.utils.PerformanceUtils;
import com.garderix.planner.entities.ProjectedScenePoint;
import com.garderix.planner.entities.ViewPort;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class CameraProjection {
    /**
     * Hits at or beyond this distance are ignored. It is lowered when a hit blocks the ray, and
     * because it is a field, a cutoff found in one computeBWDProjection call still applies to
     * later calls on the same object.
     */
    private double blockingDistance = Double.MAX_VALUE;
    /**
     * Cache for isThroughViewPortCorner; null means not yet computed.
     */
    private Boolean isThroughViewPortCorner = null;

    private Set<Section> contributingSections;
    private ViewPort cameraViewPort;
    private Point viewPortPlanePoint;
    private Point xYViewPortPlanePoint;
    /**
     * Created on the first setClippedViewPortPoint call; while it is null, every scene point uses
     * xYViewPortPlanePoint.
     */
    private Map<Point, Point> scenePointToClippedXYViewPortPointMap = null;
    private Point originalScenePointInViewPortHalfSpace;
    /**
     * Hits keyed by their distance from the camera rounded to six places, in ascending order; null
     * until computeBWDProjection runs.
     */
    private SortedMap<Double, List<ProjectedScenePoint>> distanceToProjectedScenePointsMap;

    public CameraProjection(Point originalScenePointInViewPortHalfSpace, Set<Section> contributingSections,
                            ViewPort cameraViewPort) {
        this.originalScenePointInViewPortHalfSpace = originalScenePointInViewPortHalfSpace;
        this.contributingSections = contributingSections;
        this.cameraViewPort = cameraViewPort;
        // The plane point must be set first, because computeXYViewPortPlanePoint reads it.
        this.viewPortPlanePoint = projectScenePointInViewPortHalfspaceOntoViewPortPlane(originalScenePointInViewPortHalfSpace);
        computeXYViewPortPlanePoint();
    }

    /**
     * With no scene point, computeBWDProjection intersects the camera ray with each facet rather
     * than testing the point against facet corners and borders, unless
     * addOriginalScenePointInViewPortHalfSpace is called later.
     */
    public CameraProjection(Set<Section> contributingSections, ViewPort cameraViewPort, Point xYViewPortPoint) {
        this.originalScenePointInViewPortHalfSpace = null;
        this.cameraViewPort = cameraViewPort;
        this.contributingSections = contributingSections;
        this.xYViewPortPlanePoint = xYViewPortPoint;
        this.viewPortPlanePoint = cameraViewPort.affineTransformXYPlanePointToViewPortPoint(xYViewPortPoint);
    }

    public Set<Section> getContributingSections() {
        return contributingSections;
    }

    /**
     * Casts a ray from the scene point toward the camera and returns where it meets the viewport
     * plane; if intersectRayWithPlane returns null, the scene point itself is returned.
     */
    private Point projectScenePointInViewPortHalfspaceOntoViewPortPlane(Point originalScenePointInViewPortHalfSpace) {
        Point cameraToView = cameraViewPort.getCameraLocation().subtract(originalScenePointInViewPortHalfSpace);
        Ray cameraRay = new Ray(originalScenePointInViewPortHalfSpace, cameraToView);

        Point projection = VectorUtils3D.INSTANCE.intersectRayWithPlane(cameraRay, cameraViewPort.getViewPortPlane());
        if (projection == null) {
            return originalScenePointInViewPortHalfSpace;
        }
        return projection;
    }

    private void computeXYViewPortPlanePoint() {
        if (viewPortPlanePoint != null) {
            this.xYViewPortPlanePoint = cameraViewPort.affineTransformViewPortPointToXYPlane(viewPortPlanePoint);
        } else {
            this.xYViewPortPlanePoint = null;
        }
    }

    /**
     * Only sets the scene point; the viewport and XY points are not recomputed, but
     * computeBWDProjection will then test this point against facet corners and borders.
     */
    public void addOriginalScenePointInViewPortHalfSpace(Point scenePoint) {
        this.originalScenePointInViewPortHalfSpace = scenePoint;
    }

    /**
     * The constructor stored the caller's set itself, so these additions also appear in that set.
     */
    public void addContributingSections(Set<Section> contributingSections) {
        this.contributingSections.addAll(contributingSections);
    }
    public void addContributingSection(Section contributingSection) {
        this.contributingSections.add(contributingSection);
    }

    /**
     * Returns the ray's facet hits in ascending distance, keeping only those not hidden by a
     * nearer blocking hit. A hit blocks when it lies inside a facet, when it is a border hit and
     * at least two distinct normals at that distance point along the view direction, or when it is
     * a corner hit where more than two distinct normals meet.
     */
    public List<ProjectedScenePoint> computeBWDProjection(List<SimulationFacet> sceneInCameraFOVFacets) {
        this.distanceToProjectedScenePointsMap = new TreeMap<Double, List<ProjectedScenePoint>>();
        // Distinct normals of the facets hit at each rounded distance, used to decide whether a
        // border or corner hit closes the ray.
        Map<Double, Set<Point>> distanceToFacetNormal = new HashMap<>();

        Point cameraLocation = cameraViewPort.getCameraLocation();
        // Direction from the camera through the viewport point; it is not normalized.
        Point cameraViewUnitVec = viewPortPlanePoint.subtract(cameraLocation);
        Ray cameraRay = new Ray(cameraLocation, cameraViewUnitVec);

        for (SimulationFacet facet : sceneInCameraFOVFacets) {
            Polygon facetPolygon = facet.getFacetPolygon();

            Pair<Point, VectorUtils3D.PolygonIntersectionType> intersectionResult;
            if (originalScenePointInViewPortHalfSpace != null) {
                // the original scene point may itself be a corner or border point of this facet
                if (facetPolygon.getPoints().contains(originalScenePointInViewPortHalfSpace)) {
                    intersectionResult = new Pair<>(originalScenePointInViewPortHalfSpace,
                            VectorUtils3D.PolygonIntersectionType.CORNER);
                } else if (facetPolygon.isPointOnBoundary(originalScenePointInViewPortHalfSpace)) {
                    intersectionResult = new Pair<>(originalScenePointInViewPortHalfSpace,
                            VectorUtils3D.PolygonIntersectionType.BORDER);
                } else {
                    intersectionResult =
                            VectorUtils3D.INSTANCE.intersectRayWithPolygon(cameraRay, facetPolygon, 0.001);
                }
            } else {
                intersectionResult =
                        VectorUtils3D.INSTANCE.intersectRayWithPolygon(cameraRay, facetPolygon, 0.001);
            }

            if (intersectionResult != null) {
                Point intersectionPoint = intersectionResult.getFirst();
                VectorUtils3D.PolygonIntersectionType intersectionType = intersectionResult.getSecond();
                double distanceFromCamera = intersectionPoint.distanceFrom(cameraLocation);
                if (distanceFromCamera < blockingDistance) {
                    // Rounding after the cutoff test lets hits that differ only by tiny floating
                    // error share one key, so facets meeting at an edge or corner are grouped
                    // together.
                    distanceFromCamera = PerformanceUtils.quickRoundSixPlaces(distanceFromCamera);
                    ProjectedScenePoint currProjectedPoint =
                            new ProjectedScenePoint(
                                    intersectionPoint,
                                    contributingSections,
                                    intersectionType,
                                    facet);

                    // Another facet was already hit at this distance, so this hit and its normal
                    // are added and the shared edge or corner is checked for blocking.
                    if (distanceToProjectedScenePointsMap.containsKey(distanceFromCamera)) {
                        distanceToProjectedScenePointsMap.get(distanceFromCamera).add(currProjectedPoint);
                        distanceToFacetNormal.get(distanceFromCamera).add(
                                currProjectedPoint.getSceneFacet().getFacetPolygon().getPolygonNormal());

                        if (currProjectedPoint.isInFacetBorder() &&
                                StreamSupport.stream(distanceToFacetNormal.get(distanceFromCamera))
                                        .filter(n -> n.dotProduct(cameraViewUnitVec) > 0)
                                        .count() >= 2) {
                            blockingDistance = distanceFromCamera + VectorUtils3D.INSTANCE.getIntersectionPrecision();

                            // headMap returns a view over the keys below the cutoff, so the group
                            // at this distance and all nearer groups remain.
                            distanceToProjectedScenePointsMap =
                                    distanceToProjectedScenePointsMap.headMap(blockingDistance);
                        }

                        // The set holds distinct normals, so facets sharing a normal count once; a
                        // corner blocks only where more than two different normals meet.
                        if (currProjectedPoint.isFacetCorner() && distanceToFacetNormal.get(distanceFromCamera).size() > 2) {
                            blockingDistance = distanceFromCamera + VectorUtils3D.INSTANCE.getIntersectionPrecision();
                            distanceToProjectedScenePointsMap =
                                    distanceToProjectedScenePointsMap.headMap(blockingDistance);
                        }

                    } else {
                        // a hit inside a facet hides everything farther away
                        if (currProjectedPoint.isInFacetInterior()) {
                            // Example: with intersection precision p, an interior hit at 10.0 sets
                            // blockingDistance to 10.0 + p, so headMap keeps 10.0, drops 12.5, and
                            // later hits at 12.5 fail the cutoff test.
                            blockingDistance = distanceFromCamera + VectorUtils3D.INSTANCE.getIntersectionPrecision();
                            distanceToProjectedScenePointsMap =
                                    distanceToProjectedScenePointsMap.headMap(blockingDistance);
                        }
                        List<ProjectedScenePoint> intersectionPoints = new ArrayList<>();
                        intersectionPoints.add(currProjectedPoint);
                        distanceToProjectedScenePointsMap.put(distanceFromCamera, intersectionPoints);
                        distanceToFacetNormal.put(distanceFromCamera, Sets.newHashSet(
                                currProjectedPoint.getSceneFacet().getFacetPolygon().getPolygonNormal()));
                    }
                }
            }
        }

        // A lone interior hit is discarded unless the ray passes through a viewport corner; for
        // example, one facet hit in its interior at 8.0 with only one qualifying section returns
        // an empty list.
        if (distanceToProjectedScenePointsMap.size() == 1) {
            List<ProjectedScenePoint> singleIntersectionPoints =
                    distanceToProjectedScenePointsMap.get(distanceToProjectedScenePointsMap.firstKey());
            if (singleIntersectionPoints.size() == 1 &&
                    singleIntersectionPoints.get(0).isInFacetInterior()
                    && !isThroughViewPortCorner()) {
                distanceToProjectedScenePointsMap.clear();
                return new ArrayList<>();
            }
        }

        // TreeMap values come in ascending key order, so the flattened list runs nearest first.
        return StreamSupport.stream(distanceToProjectedScenePointsMap.values())
                .flatMap(list -> StreamSupport.stream(list))
                .collect(Collectors.toList());
    }

    /**
     * Counts contributing sections for which P1's is3Point() is false, stopping at two. The answer
     * is cached on the first call and reused even if sections are added afterward.
     */
    private synchronized boolean isThroughViewPortCorner() {
        if (isThroughViewPortCorner == null) {
            int count = 0;
            for (Section section : contributingSections) {
                if (!section.getP1().is3Point()) {
                    ++count;
                }
                if (count == 2) {
                    break;
                }
            }

            isThroughViewPortCorner = count >= 2;
        }

        return isThroughViewPortCorner;
    }

    public Point getXYViewPortPlanePoint() {
        return xYViewPortPlanePoint;
    }

    /**
     * Returns the clipped XY point stored for this scene point, or xYViewPortPlanePoint when no
     * map exists or no entry matches.
     */
    public Point getXYViewPortPoint(Point scenePoint) {
        if (scenePointToClippedXYViewPortPointMap != null) {
            if (scenePointToClippedXYViewPortPointMap.containsKey(scenePoint)) {
                return scenePointToClippedXYViewPortPointMap.get(scenePoint);
            }
            return xYViewPortPlanePoint;
        }

        return xYViewPortPlanePoint;
    }

    public Boolean isXYViewPortPointClippedForScenePoint(Point scenePoint) {
        return scenePointToClippedXYViewPortPointMap != null &&
                scenePointToClippedXYViewPortPointMap.containsKey(scenePoint);
    }

    public Point getViewPortPlanePoint() {
        return viewPortPlanePoint;
    }

    public Point getOriginalScenePointInViewPortHalfSpace() {
        return originalScenePointInViewPortHalfSpace;
    }

    /**
     * The clipped point comes first and is stored under the scene point; a later call for the same
     * scene point replaces it.
     */
    public void setClippedViewPortPoint(Point point, Point scenePoint) {
        if (scenePointToClippedXYViewPortPointMap == null) {
            scenePointToClippedXYViewPortPointMap = new HashMap<>();
        }

        scenePointToClippedXYViewPortPointMap.put(scenePoint, point);
    }

    /**
     * Must follow computeBWDProjection, which creates the map. Each hit becomes a ray from the
     * camera toward that hit, in the same nearest-first order.
     */
    public List<Ray> getBWDProjectionsAsRays() {
        return StreamSupport.stream(distanceToProjectedScenePointsMap.values())
                .flatMap(list -> StreamSupport.stream(list))
                .map(p -> new Ray(cameraViewPort.getCameraLocation(), p.subtract(cameraViewPort.getCameraLocation())))
                .collect(Collectors.toList());
    }
}
