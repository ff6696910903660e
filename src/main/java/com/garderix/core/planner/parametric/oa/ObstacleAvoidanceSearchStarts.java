/*
 * Keeps the search start locations for one waypoint, each keyed to the obstacle plane it sits on
 * (possibly null) and to the obstacle planes found for it, along with the shared visibility grid.
 * Filled with add, then read per start location.
 */
package com.garderix.core.planner.parametric.oa;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Plane;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ObstacleAvoidanceSearchStarts {
    // both maps share the start locations as keys; the current obstacle plane may be null
    private Map<Point, Plane> pointToCurrentObstaclePlaneMap;
    private Map<Point, List<Plane>> pointToObstaclePlanesMap;
    private ObstacleVisibilityEvaluationGrid evaluationGrid;

    public ObstacleAvoidanceSearchStarts(ObstacleVisibilityEvaluationGrid hullFaceVisibilityGrid) {
        pointToCurrentObstaclePlaneMap = new HashMap<>(2);
        pointToObstaclePlanesMap = new HashMap<>(2);
        evaluationGrid = hullFaceVisibilityGrid;
    }

    /**
     * Live key view of the plane map; because add writes both maps, these are also the keys of the
     * plane-list map.
     */
    public Set<Point> getStartLocations() {
        return pointToCurrentObstaclePlaneMap.keySet();
    }

    public ObstacleVisibilityEvaluationGrid getVisibilityGrid() {
        return evaluationGrid;
    }

    /**
     * Returns null both for a location stored without a plane and for one never added.
     */
    public Plane getCurrentObstaclePlane(Point startLocation) {
        return pointToCurrentObstaclePlaneMap.get(startLocation);
    }

    public List<Plane> getObstaclePlanes(Point startPoint) {
        return pointToObstaclePlanesMap.get(startPoint);
    }

    // Plane currentObstaclePlane could be null
    public void add(Point startLocation, Plane currentObstaclePlane, List<Plane> obstaclePlanes) {
        // An equal start location replaces both earlier entries, so duplicate starts collapse into
        // one.
        pointToCurrentObstaclePlaneMap.put(startLocation, currentObstaclePlane);
        pointToObstaclePlanesMap.put(startLocation, obstaclePlanes);
    }
}
