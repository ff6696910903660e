/*
 * Rebuilds a single-drone mission so its route respects the no-fly zones of an ObstacleScenery
 * built from the mission and the drone state. The public entry runs the perimeter routine with
 * removal on and fixing off. That routine drops regular waypoints lying inside a no-fly zone. When
 * fixing is enabled, it evaluates the remaining regular waypoints in parallel, groups consecutive
 * results into hoods and picks replacement points through each hood by dynamic programming. The
 * map rMap carries the outcome, mapping an id to a replacement waypoint or to null for removal,
 * into the final stitching step. That step walks the kept waypoints in order, inserts transfer
 * points from ObstacleEdgeCorrectionUtil between each connected pair and swaps the new list into
 * the mission.
 */
package com.garderix.core.planner.parametric.oa;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.mission.ObstacleAvoidanceParams;
import com.garderix.core.common.entities.state.State;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.dynprog.DynProgInstance;
import com.garderix.core.planner.parametric.dynprog.DynProgScoringFunction;
import com.garderix.core.planner.parametric.oa.ObstacleAvoidanceForWPUtil.FixWaypointResult;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class ObstacleAvoidanceUtil {

    static final int NOF_HORIZONTAL_VISIBILITY_GRID_SEGMENTS = 4;
    static final int NOF_VERTICAL_VISIBILITY_GRID_SEGMENTS = 3;

    static final double MOVEMENT_EPSILON_METERS = 0.1;

    static final double MINIMUM_LOWER_FACET_POINT_ALTITUDE = 0d;

    private final Mission singleDroneMission;
    private final ObstacleScenery obstacleScenery;
    private final ObstacleAvoidanceParams obstacleAvoidanceParams;

    public ObstacleAvoidanceUtil(State droneState, Mission singleDroneMission, ObstacleAvoidanceParams obstacleAvoidanceParams){
        this.singleDroneMission = singleDroneMission;
        // The scenery is built once here and shared by every routine below, including the parallel
        // fixing workers and both edge correctors.
        obstacleScenery = new ObstacleScenery(singleDroneMission, droneState);
        // A missing params object is replaced by a default instance, so every later getter call on
        // obstacleAvoidanceParams has a non-null receiver.
        this.obstacleAvoidanceParams = obstacleAvoidanceParams == null ? new ObstacleAvoidanceParams() : obstacleAvoidanceParams;
    }


    /**
     * Returns null instead of propagating when any exception escapes the routine, so callers must
     * treat null as having no result.
     */
    public Mission avoidObstacles(boolean removeNoFlyPoints, boolean fixMTWWaypoints, boolean raiseTransferPointsToNoFlyZoneHeight){
        try{
            return _avoidObstacles(removeNoFlyPoints, fixMTWWaypoints, raiseTransferPointsToNoFlyZoneHeight);
        }catch (Exception e){
            return null;
        }
    }

    private Mission _avoidObstacles(boolean removeNoFlyPoints, boolean fixMTWWaypoints, boolean raiseTransferPointsToNoFlyZoneHeight) {
        return avoidObstaclesForOtherMissionTypes();
    }

    /**
     * Keeps every waypoint and inserts transfer points from the edge corrector between each
     * consecutive pair, optionally lifting regular waypoints first.
     */
    private Mission avoidObstaclesForTopDown(boolean raiseTransferPointsToNoFlyZoneHeight){

        List<Waypoint> waypoints = singleDroneMission.getWaypoints().getList();

        // When enabled, each regular waypoint whose Cartesian altitude is below the highest no-fly
        // zone at its position is raised to that height. Other types pass through unchanged, so
        // the list keeps its length and order.
        if(raiseTransferPointsToNoFlyZoneHeight){
            WaypointList tmp = new WaypointList();
            for(int i = 0; i < waypoints.size(); i++){
                Waypoint waypoint = waypoints.get(i);
                if(waypoint.getType() == Waypoint.Type.REGULAR){
                    Point point = obstacleScenery.toCart(UtilsKt.asPoint(waypoint.getPosition()));
                    double highestNoFlyZone = obstacleScenery.getHeightOfHeighestNoFlyZoneAtPoint(point);
                    if(highestNoFlyZone > point.getAltitude()){
                        tmp = tmp.add(waypoint.replaceAltitude(highestNoFlyZone));
                    }else{
                        tmp = tmp.add(waypoint);
                    }

                }else{
                    tmp = tmp.add(waypoint);
                }
            }
            waypoints = tmp.getList();
        }
        WaypointList transferPath = new WaypointList();


        ObstacleEdgeCorrectionUtil obstacleEdgeCorrectionUtil = new ObstacleEdgeCorrectionUtil(obstacleScenery, 75.0, obstacleAvoidanceParams, false);

        for (int i = 0, len = waypoints.size(); i < len; i++) {
            Waypoint firstPoint = waypoints.get(i);
            // secondPoint is null only for the last waypoint, which is added without a following
            // edge.
            Waypoint secondPoint = i + 1 < len ? waypoints.get(i + 1) : null;
            transferPath = transferPath.add(firstPoint);

            if (secondPoint != null) {
                List<Waypoint> transferPoints = obstacleEdgeCorrectionUtil.correctEdge(firstPoint, secondPoint, true);
                // A null result from correctEdge inserts nothing for that edge.
                if(transferPoints != null){
                    transferPath = transferPath.appendAll(transferPoints);
                }
            }
        }

        return replaceSingleDroneMissionWaypointList(singleDroneMission, transferPath);
    }


    /**
     * Runs the perimeter routine with removal of no-fly regular points enabled and fixing
     * disabled.
     */
    private Mission avoidObstaclesForOtherMissionTypes(){
        return avoidObstaclesForPerimeterMission(true, false);
    }


    /**
     * removeProblematicPoints drops regular points inside a no-fly zone, and
     * fixNotProblematicPoints computes replacements for the remaining regular points. Both results
     * then feed the stitching step.
     */
    private Mission avoidObstaclesForPerimeterMission(boolean removeProblematicPoints, boolean fixNotProblematicPoints){
        WaypointList waypoints = singleDroneMission.getWaypoints();

        // Synchronized because the parallel fixing stream writes to it. An id mapped to null means
        // remove, and an id mapped to a waypoint means replace.
        Map<Integer, Waypoint> rMap = Collections.synchronizedMap(new HashMap<>());
        //Remove regular points which are inside a no-fly zone
        if(removeProblematicPoints){
            Set<Integer> removeMTWPointsSet = new HashSet<>();
            for(Waypoint waypoint : waypoints.getList()){
                // Only regular waypoints are tested; waypoints of other types are kept whatever
                // their position.
                if(waypoint.getType() != Waypoint.Type.REGULAR){
                    continue;
                }
                Point cartPoint = obstacleScenery.toCart(UtilsKt.asPoint(waypoint.getPosition()));
                if(obstacleScenery.isPointInNoFlyZone(cartPoint)){
                    removeMTWPointsSet.add(waypoint.getId());
                }
            }
            // Dropped points never reach the fixing step or the stitching step.
            waypoints = waypoints.removeWaypoints(removeMTWPointsSet);
        }

        //Run fixing algorithm to correct problematic MTW points.
        if(fixNotProblematicPoints){
            Map<Integer, Tuple<FixWaypointResult, ObstacleAvoidingCandidatePointGroup>> mtwAvoidanceVector = Collections.synchronizedMap(new HashMap<>());

            // Each regular waypoint is fixed independently on a parallel stream. REMOVE_POINT
            // results go straight into rMap as null, and all other results are kept for grouping.
            StreamSupport.parallelStream(waypoints.getList())
                    .filter(mtwp -> mtwp.getType() == Waypoint.Type.REGULAR)
                    .forEach(mtwp -> {
                        Tuple<FixWaypointResult, ObstacleAvoidingCandidatePointGroup> resultFixWaypoint = new ObstacleAvoidanceForWPUtil(mtwp, obstacleScenery, obstacleAvoidanceParams).fixWaypoint();
                        if(resultFixWaypoint.first == FixWaypointResult.REMOVE_POINT){
                            rMap.put(mtwp.getId(), null);
                        }else{
                            mtwAvoidanceVector.put(mtwp.getId(), resultFixWaypoint);
                        }
                    });

            // Grouping walks the waypoint list in mission order, not the unordered arrival order
            // of the parallel results.
            List<ObstacleAvoidingCandidatePointGroupHood> hoods = groupCandidatesIntoHoods(waypoints, mtwAvoidanceVector);
            connectHoodsWithPath(hoods, rMap);
        }

        return replaceProblematicWaypointsInSingleDroneMission(singleDroneMission, waypoints, rMap);
    }

    /**
     * Fills rMap from the hoods in order. The last waypoint of each hood is passed into the entry
     * price of the next, so the next path is pulled toward where the previous one ended.
     */
    private void connectHoodsWithPath(List<ObstacleAvoidingCandidatePointGroupHood> hoods, Map<Integer,Waypoint> rMap){
        Waypoint lastExitingWaypoint = null;
        mainLoop:
        for(ObstacleAvoidingCandidatePointGroupHood hood: hoods){

            if(hood.getHoodType() == ObstacleAvoidingCandidatePointGroupHood.HoodType.WAYPOINTS){
                List<Waypoint> newWaypoints = hood.getWaypoints();
                for(Waypoint waypoint: newWaypoints){
                    if(waypoint.getType() == Waypoint.Type.REGULAR){
                        // Waypoints kept unchanged map to themselves, so the stitching step keeps
                        // them.
                        rMap.put(waypoint.getId(), waypoint);
                    }
                }

                // Hoods are only built with at least one member, so the last element exists.
                lastExitingWaypoint = newWaypoints.get(newWaypoints.size()-1);
                continue;
            }

            List<Waypoint> path = computeBestPathThroughTheHood(hood, lastExitingWaypoint);
            StreamSupport.stream(path).forEach(waypoint -> rMap.put(waypoint.getId(), waypoint));
            // An empty path clears the exit point, so the next hood starts with zero entry price.
            if(path.size() <= 0){
                lastExitingWaypoint = null;
                continue mainLoop;
            }
            lastExitingWaypoint = path.get(path.size()-1);
        }

        return;
    }

    /**
     * Uses the hood's candidate groups, in hood order, as dynamic programming columns and converts
     * the chosen candidates back to geographic waypoints. Returns an empty list when the solver
     * finds no path.
     */
    private List<Waypoint> computeBestPathThroughTheHood(ObstacleAvoidingCandidatePointGroupHood hood, Waypoint entryWaypoint){
        DynProgInstance<ObstacleAvoidingCandidatePoint, ObstacleAvoidingCandidatePointGroup> dynProgInstance =
                new DynProgInstance<>(hood.getGroups(), getScoringFunctions(entryWaypoint));

        Tuple<Double, List<ObstacleAvoidingCandidatePoint>> tuple = dynProgInstance.computeWeightedPath();
        if(tuple != null){
            return StreamSupport.stream(tuple.second)
                    .map(p -> p.asWaypoint(obstacleScenery))
                    .collect(Collectors.toList());
        }else{
            return Collections.emptyList();
        }
    }

    /**
     * Prices for the dynamic programming, where lower totals are preferred. A hop costs
     * distanceDpFactor times one plus its length, minus visibilityScoreDpFactor times the target's
     * score. For example, with factors 1 and 2, a 4 m hop to a point scoring 0.5 costs 1*(1+4) -
     * 2*0.5 = 4. The added one charges every hop at least the distance factor, even between
     * coincident points.
     */
    private DynProgScoringFunction<ObstacleAvoidingCandidatePoint> getScoringFunctions(Waypoint entryWaypoint){
        return new DynProgScoringFunction<ObstacleAvoidingCandidatePoint>() {
            @Override
            public double connectionPrice(ObstacleAvoidingCandidatePoint first, ObstacleAvoidingCandidatePoint second) {
                return obstacleAvoidanceParams.getDistanceDpFactor() * (1 + first.getLocation().distanceFrom(second.getLocation())) +
                        (-(obstacleAvoidanceParams.getVisibilityScoreDpFactor() * second.getScore())); // minus because we want to always go for points with higher score
            }

            @Override
            public double entryPrice(ObstacleAvoidingCandidatePoint first) {
                // Without a preceding exit point the first column costs nothing. Otherwise the
                // cost is the plain distance from that exit point, with no factor applied.
                if(entryWaypoint == null) return 0;
                return UtilsKt.asPoint(entryWaypoint.getPosition()).distanceFrom(first.getLocation());
            }

            @Override
            public double exitPrice(ObstacleAvoidingCandidatePoint last) {
                return 0;
            }
        };
    }

    /**
     * Splits the fixed waypoints, in mission order, into runs of the same kind.
     * KEEP_ORIGINAL_POINT results form WAYPOINTS hoods, and every other result forms GROUPS hoods.
     * Waypoints without an entry in the vector are skipped and do not break a run. For example,
     * results KEEP, KEEP, other, other, KEEP give three hoods holding 2 waypoints, 2 groups and 1
     * waypoint.
     */
    private List<ObstacleAvoidingCandidatePointGroupHood> groupCandidatesIntoHoods(WaypointList waypointList, Map<Integer, Tuple<FixWaypointResult, ObstacleAvoidingCandidatePointGroup>> mtwAvoidanceVector){
        List<ObstacleAvoidingCandidatePointGroupHood> hoods = new ArrayList<>();

        ObstacleAvoidingCandidatePointGroupHood hood = null;
        for(Waypoint waypoint: waypointList.getList()){
            Tuple<FixWaypointResult, ObstacleAvoidingCandidatePointGroup> avTuple = mtwAvoidanceVector.get(waypoint.getId());
            if(avTuple == null){
                continue;
            }
            FixWaypointResult avResult = avTuple.first;
            ObstacleAvoidingCandidatePointGroup group = avTuple.second;
            if(avResult == FixWaypointResult.REMOVE_POINT){
                continue;
            }

            if(hood == null){
                hood = initHoodByType(avResult);
            }

            // A change of kind closes the current hood and starts a new one, which this waypoint
            // then enters.
            if(!isPointPartOfTheHood(hood, avResult)){
                hoods.add(hood);
                hood = initHoodByType(avResult);
            }

            addToHood(hood, group, waypoint);
        }

        // The last open hood is added here because the loop only adds a hood when the kind
        // changes. A null hood means no waypoint qualified.
        if(hood != null && hood.size() > 0){
            hoods.add(hood);
        }


        return hoods;
    }

    private ObstacleAvoidingCandidatePointGroupHood initHoodByType(FixWaypointResult fixResult){
        return new ObstacleAvoidingCandidatePointGroupHood(fixResult == FixWaypointResult.KEEP_ORIGINAL_POINT ?
                ObstacleAvoidingCandidatePointGroupHood.HoodType.WAYPOINTS :
                ObstacleAvoidingCandidatePointGroupHood.HoodType.GROUPS);
    }

    private void addToHood(ObstacleAvoidingCandidatePointGroupHood hood, ObstacleAvoidingCandidatePointGroup group, Waypoint waypoint){
        if(hood.getHoodType() == ObstacleAvoidingCandidatePointGroupHood.HoodType.WAYPOINTS){
            hood.addWaypoint(waypoint);
        }else{
            hood.addGroup(group);
        }
    }

    /**
     * True when the result kind matches the hood type, using the same mapping as initHoodByType.
     */
    private boolean isPointPartOfTheHood(ObstacleAvoidingCandidatePointGroupHood hood, FixWaypointResult fixResult){
        if(fixResult == FixWaypointResult.KEEP_ORIGINAL_POINT){
            return hood.getHoodType() == ObstacleAvoidingCandidatePointGroupHood.HoodType.WAYPOINTS;
        }else{
            return hood.getHoodType() == ObstacleAvoidingCandidatePointGroupHood.HoodType.GROUPS;
        }
    }


    /**
     * Builds the final route from the kept waypoints. Each later waypoint is swapped for its rMap
     * entry when one exists, and a null entry drops it. Transfer points from the edge corrector go
     * between the previously kept waypoint and the next one. The mission is returned unchanged
     * when no waypoints remain.
     */
    private Mission replaceProblematicWaypointsInSingleDroneMission(Mission singleDroneMission, WaypointList croppedWaypointList, Map<Integer, Waypoint> problematicMTWPoints){
        // The new list keeps the mission's anchoring type.
        WaypointList transferPath = new WaypointList(new ArrayList<>(), singleDroneMission.getWaypoints().getAnchoringType());

        ObstacleEdgeCorrectionUtil obstacleEdgeCorrectionUtil = new ObstacleEdgeCorrectionUtil(obstacleScenery, 75.0, obstacleAvoidanceParams, true);

        List<Waypoint> newPointsList = croppedWaypointList.getList();

        if(newPointsList.size() == 0){
            return singleDroneMission;
        }

        Iterator<Waypoint> singleDroneMissionMTWPointsIterator = newPointsList.iterator();
        // The first point is never looked up in rMap, so it is never replaced or dropped here.
        Waypoint firstMTWPoint = singleDroneMissionMTWPointsIterator.next();
        transferPath = transferPath.add(firstMTWPoint);

        Waypoint secondMTWPoint = null;
        while(singleDroneMissionMTWPointsIterator.hasNext()){
            secondMTWPoint = singleDroneMissionMTWPointsIterator.next();
            if(problematicMTWPoints.containsKey(secondMTWPoint.getId())){
                //it is indeed a problematic point
                secondMTWPoint = problematicMTWPoints.get(secondMTWPoint.getId());
            }

            // A dropped point leaves firstMTWPoint unchanged, so the next kept point connects
            // directly to the last kept one. When the dropped point is the final one, the null
            // check below ends the loop without adding it.
            if(secondMTWPoint == null && singleDroneMissionMTWPointsIterator.hasNext()){
                continue;
            }

            if (secondMTWPoint != null) {
                boolean isFirstPointLiftoff = firstMTWPoint.getType() == Waypoint.Type.LIFTOFF;
                boolean ignoreLiftoff = obstacleAvoidanceParams.isIgnoreLiftoff();
                // With ignoreLiftoff set, an edge leaving a liftoff point gets no transfer points,
                // but its target is still added.
                if(!isFirstPointLiftoff || !ignoreLiftoff) {
                    List<Waypoint> transferPoints = obstacleEdgeCorrectionUtil.correctEdge(firstMTWPoint, secondMTWPoint, true);
                    if(transferPoints != null){
                        transferPath = transferPath.appendAll(transferPoints);
                    }
                }
                transferPath = transferPath.add(secondMTWPoint);
                firstMTWPoint = secondMTWPoint;
            }
        }

        return replaceSingleDroneMissionWaypointList(singleDroneMission, transferPath);
    }


    private Mission replaceSingleDroneMissionWaypointList(Mission singleDroneMission, WaypointList newWaypointList){
        return singleDroneMission.replaceWaypoints(newWaypointList);
    }

}
