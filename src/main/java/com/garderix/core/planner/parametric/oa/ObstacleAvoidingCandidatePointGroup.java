/*
 * Holds the candidate points for one waypoint and serves as one dynamic programming column. Every
 * method that touches the list is synchronized, so it can be filled and read from several threads.
 */
package com.garderix.core.planner.parametric.oa;

import com.garderix.core.planner.parametric.dynprog.DynProgColumn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ObstacleAvoidingCandidatePointGroup implements DynProgColumn<ObstacleAvoidingCandidatePoint> {

    private final List<ObstacleAvoidingCandidatePoint> candidates = new ArrayList<>();

    public synchronized int getSize(){
        return candidates.size();
    }

    @Override
    public synchronized List<ObstacleAvoidingCandidatePoint> getElements() {
        // Returns a read-only view of the live list, so later additions show through it.
        return Collections.unmodifiableList(candidates);
    }

    public synchronized void addPoint(ObstacleAvoidingCandidatePoint point){
        candidates.add(point);
    }

    public synchronized void addPoints(Collection<ObstacleAvoidingCandidatePoint> points){candidates.addAll(points);}

    /**
     * Builds a new group with first's points followed by second's, leaving both inputs unchanged.
     */
    public static ObstacleAvoidingCandidatePointGroup merge(ObstacleAvoidingCandidatePointGroup first, ObstacleAvoidingCandidatePointGroup second){
        ObstacleAvoidingCandidatePointGroup newGroup = new ObstacleAvoidingCandidatePointGroup();
        newGroup.addPoints(first.getElements());
        newGroup.addPoints(second.getElements());

        return newGroup;
    }


}
