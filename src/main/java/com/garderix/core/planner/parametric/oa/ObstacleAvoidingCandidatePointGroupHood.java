/*
 * Collects a run of consecutive waypoints of one kind. A GROUPS hood holds one candidate group per
 * waypoint for path search, and a WAYPOINTS hood holds waypoints kept as they are.
 */
package com.garderix.core.planner.parametric.oa;

import com.garderix.shared.entities.Waypoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ObstacleAvoidingCandidatePointGroupHood{

    enum HoodType{
        GROUPS,
        WAYPOINTS
    }

    private final HoodType hoodType;

    private List<ObstacleAvoidingCandidatePointGroup> groups;

    private List<Waypoint> waypoints;

    public ObstacleAvoidingCandidatePointGroupHood(HoodType hoodType){
        this.hoodType = hoodType;
        // Only the list for the hood's type is created and the other stays null. Callers must use
        // only the accessors and adders that match getHoodType.
        if(hoodType == HoodType.GROUPS){
            groups = new ArrayList<>();
        }else{
            waypoints = new ArrayList<>();
        }
    }

    public synchronized HoodType getHoodType(){
        return hoodType;
    }

    public synchronized List<ObstacleAvoidingCandidatePointGroup> getGroups(){
        return Collections.unmodifiableList(groups);
    }

    public synchronized void addGroup(ObstacleAvoidingCandidatePointGroup group){
        groups.add(group);
    }

    public synchronized List<Waypoint> getWaypoints(){
        return Collections.unmodifiableList(waypoints);
    }

    public synchronized void addWaypoint(Waypoint waypoint){
        waypoints.add(waypoint);
    }

    /**
     * Counts whichever list the hood type selects.
     */
    public int size(){
        return (hoodType == HoodType.GROUPS ? groups : waypoints).size();
    }

}
