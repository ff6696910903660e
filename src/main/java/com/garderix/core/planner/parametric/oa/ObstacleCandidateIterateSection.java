/*
 * Generates candidate points along a search segment, spaced so that consecutive points differ in
 * altitude by exactly the grid movement delta, starting from an altitude that is a multiple of it.
 * Each iterator() call starts a fresh pass. That pass computes its start, step and count once in
 * its constructor and then yields points lazily. Every point wraps the original waypoint and the
 * shared visibility grid.
 */
package com.garderix.core.planner.parametric.oa;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Ray;
import com.garderix.core.common.entities.mission.ObstacleAvoidanceParams;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.Waypoint;

import java.util.Iterator;

public class ObstacleCandidateIterateSection implements ObstacleCandidatePointIterator {


    private final Tuple<Point, Point> searchSegment;
    private final Waypoint originalWaypoint;
    private final Point wpCart;
    private final ObstacleVisibilityEvaluationGrid obstacleVisibilityEvaluationGrid;
    private final ObstacleAvoidanceParams obstacleAvoidanceParams;

    public ObstacleCandidateIterateSection(Tuple<Point, Point> searchSegment, Waypoint originalWaypoint, Point wpCart,
                                           ObstacleVisibilityEvaluationGrid obstacleVisibilityEvaluationGrid, ObstacleAvoidanceParams obstacleAvoidanceParams){
        this.searchSegment = searchSegment;
        this.originalWaypoint = originalWaypoint;
        this.wpCart = wpCart;
        this.obstacleVisibilityEvaluationGrid = obstacleVisibilityEvaluationGrid;
        this.obstacleAvoidanceParams = obstacleAvoidanceParams;
    }

    @Override
    public Iterator<ObstacleAvoidingCandidatePoint> iterator() {
        return new MyIterator();
    }

    private class MyIterator implements Iterator<ObstacleAvoidingCandidatePoint> {

        private int index = 0;
        /**
         * Number of points this pass yields; zero means none.
         */
        private int lastValidIndex;


        private Point normalizedSearchDirection;
        private double stepDistance;
        private Point searchStartPoint;

        MyIterator(){
            Point segmentEndPoint = searchSegment.second;
            Point segmentStartPoint = searchSegment.first;

            // Altitude change measured in grid deltas, whose floor gives the point count. For
            // example, going from altitude 25 down to 10 with delta 5 gives a ratio of -3 and
            // three points.
            double distanceRatio = (segmentEndPoint.getAltitude() - segmentStartPoint.getAltitude()) / obstacleAvoidanceParams.getGridMovementDelta();
            lastValidIndex = (int) Math.floor(Math.abs(distanceRatio));

            // A segment that climbs or drops less than one delta yields nothing, which also avoids
            // dividing by a zero ratio below.
            if(lastValidIndex == 0){
                return;
            }

            normalizedSearchDirection = segmentEndPoint.subtract(segmentStartPoint).normalize();
            // Length along the segment that changes altitude by exactly one delta.
            stepDistance = segmentEndPoint.distanceFrom(segmentStartPoint)/Math.abs(distanceRatio);


            double steps = computeAltitudeShiftToStartPointOnGrid(segmentStartPoint);

            searchStartPoint = new Ray(segmentStartPoint, normalizedSearchDirection).getRayPointAtHeight(segmentStartPoint.getAltitude() + steps);

            // No point at that height on the ray means no candidates.
            if(searchStartPoint == null){
                lastValidIndex = 0;
            }
        }

        /**
         * Moves the start onto the delta grid in the search direction. Climbing with delta 5 from
         * 12 gives +3, to 15, and from 10 gives +5, to 15. Descending from 12 gives -2, to 10, and
         * from 10 gives 0.
         */
        private double computeAltitudeShiftToStartPointOnGrid(Point currentSearchPoint){
            double vDelta = obstacleAvoidanceParams.getGridMovementDelta();
            if(normalizedSearchDirection.getZ() > 0){
                return vDelta - currentSearchPoint.getAltitude() % vDelta;
            }else{
                return -currentSearchPoint.getAltitude() % vDelta;
            }

        }


        @Override
        public boolean hasNext() {
            return index < lastValidIndex;
        }

        @Override
        public ObstacleAvoidingCandidatePoint next() {
            if(hasNext()){
                // The index is raised before use, so the first point lies one step past the
                // snapped start. Descending from 25 to 10 with delta 5 yields altitudes 20, 15 and
                // 10.
                index += 1;
                return new ObstacleAvoidingCandidatePoint(originalWaypoint, wpCart, searchStartPoint.add(normalizedSearchDirection.multiply(index*stepDistance)), obstacleVisibilityEvaluationGrid);
            }else{
                // Exhaustion returns null rather than throwing, so callers must check hasNext.
                return null;
            }
        }

        @Override
        public void remove() {
            throw new RuntimeException("remove() call is not supported by ObstacleCandidateIteratorSection.");
        }
    }
}
