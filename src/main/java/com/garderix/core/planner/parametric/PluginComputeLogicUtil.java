/*
 * Turns a parametric mission plugin's output into a finished Mission. computeParametricMission is
 * the entry point. It initialises the plugin's functions and refreshes the creation environment
 * with the current state. It then takes a mission either computed whole by the plugin or assembled
 * from its discretized position records. That mission passes in turn through Z normalization, the
 * plugin's updateMission hook, optional obstacle avoidance, re-discretization when waypoints are
 * too close, and altitude bounding. Any stage that yields null makes the whole computation return
 * null.
 */
package com.garderix.core.planner.parametric;

import com.garderix.core.common.algorithms.smoothing.PathDiscretizationUtil;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.entities.mission.ObstacleAvoidanceParams;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.entities.state.State;
import com.garderix.core.common.entities.waypoints.WaypointActionsData;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.IdManager;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.planner.parametric.basics.ExceptionWrapper;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.oa.ObstacleAvoidanceUtil;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.shared.entities.AnchoringType;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.AreasGuidSet;
import com.garderix.shared.entities.DroneOrientation;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.MissionMetaData;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.WaypointList;
import com.garderix.shared.entities.WaypointMetaData;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.Objects;

public class PluginComputeLogicUtil {

  /**
   * Converts the plugin's position records into waypoints in order: the first record becomes
   * LIFTOFF, the last LANDING, and middle records become CALIBRATION when their actions data flags
   * it, otherwise CONTROL or REGULAR. Only CONTROL and REGULAR waypoints carry the record's speed;
   * the others get speed 0. A single record yields only a LIFTOFF waypoint, and no records yield a
   * mission with an empty waypoint list.
   */
  private static Mission _buildMissionFromDiscretizedPoints(ParametricMissionPlugin plugin,
      MissionCreationEnvironment missionCreationEnvironment,
      String catalogId, ProfileDrone drone, ProfileCamera camera, ProfileLens lens
  ) {
    ParametricMissionFunction functionImpl = plugin.getFunctions();
    Point anchorPoint = missionCreationEnvironment.getAnchor();
    // No liftoff position means the mission is anchored relatively, so positions stay as local
    // cartesian meters; otherwise they are converted to geographic coordinates around the anchor
    // point.
    boolean isRelative = missionCreationEnvironment.getLiftoffPosition() == null;

    WaypointList waypointList = new WaypointList(new ArrayList<>(),
        isRelative ? AnchoringType.RELATIVE : AnchoringType.FIXED);

    List<ParametricMissionFunction.DiscretizationPositionRecord> positions = functionImpl.computeDronePositionRecordList(
        missionCreationEnvironment, plugin, null
    );
    int listSize = positions.size();
    for (int i = 0; i < listSize; i++) {
      boolean isFirst = i == 0;
      boolean isLast = i == listSize - 1;
      ParametricMissionFunction.DiscretizationPositionRecord posRecord = positions.get(i);
      DronePositionRecord dronePosition = posRecord.getDronePositionRecord();

      WaypointMetaData metaData = posRecord.getMetaData();
      if (metaData == null) {
        metaData = new WaypointMetaData();
      }

      Point3d anchorPointData =
          isRelative ? dronePosition.getPoint().asPoint3d() :
              GeoUtils.INSTANCE.cartesianMetersToGeo(anchorPoint, dronePosition.getPoint()).asPoint3d();
      Point3d anchorPointInMeters = anchorPointData;
      // In fixed missions only the first and last waypoints are raised to at least altitude 1: an
      // end point at altitude 0.3 becomes 1.0, while one at 2.5 and every intermediate point keep
      // their altitude.
      if (!isRelative && (isFirst || isLast) && anchorPointData.getAltitude() < 1.0d) {
        anchorPointInMeters = anchorPointData.replaceZ(1.);
      }

      Yaw yaw = dronePosition.getYaw();
      GimbalOrientation gimbalDetails = dronePosition.getGimbalOrientation();

      float maxSpeed = dronePosition.getSpeed();

      // Each waypoint gets exactly one orientation, and a record without gimbal orientation gets a
      // horizontal pitch.
      List<DroneOrientation> orientations = Collections.singletonList(
          new DroneOrientation(yaw,
              gimbalDetails == null ? GimbalPitch.Companion.getHORIZONTAL() : gimbalDetails.getPitch())
      );
      // Checked before isLast, so a one-record list produces LIFTOFF rather than LANDING.
      if (isFirst) {
        waypointList = waypointList.add(new Waypoint(
            IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
            anchorPointInMeters,
            Waypoint.Type.LIFTOFF,
            0f,
            orientations,
            metaData,
            null, null
        ));
      } else if (isLast) {
        waypointList = waypointList.add(new Waypoint(
            IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
            anchorPointInMeters,
            Waypoint.Type.LANDING,
            0f,
            orientations,
            metaData,
            null, null
        ));
      } else {
        WaypointActionsData actionData = posRecord.getActionsData();
        // Calibration flags are honoured only on intermediate records, since the first and last
        // branches ignore actions data.
        if (actionData != null && actionData.isCalibrationPoint()) {
          waypointList = waypointList.add(new Waypoint(
              IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
              anchorPointInMeters,
              Waypoint.Type.CALIBRATION,
              0f,
              orientations,
              metaData,
              null, null
          ));
        } else {
          waypointList = waypointList.add(new Waypoint(
              IdManager.INSTANCE.nextId(IdManager.Target.WAYPOINT),
              anchorPointInMeters,
              posRecord.isControlPoint() ? Waypoint.Type.CONTROL : Waypoint.Type.REGULAR,
              maxSpeed,
              orientations,
              metaData,
              null, null
          ));
        }
      }
    }

    // Same rule as the waypoint list's anchoring above, so the mission and its list always agree.
    AnchoringType anchoring = AnchoringType.FIXED;
    if (isRelative) {
      anchoring = AnchoringType.RELATIVE;
    }

    return new Mission(
        "", 0, plugin.getPlanName(), catalogId, waypointList, anchoring,
        new AreasGuidSet(),
        drone.getId(), camera.getId(), lens.getId(),
        // Whether or not this mission is Terrain-Aware depends on the catalog_id.
        new MissionMetaData().addTerrainAwareMetadata(Mission.Companion.isTerrainAwareByCatalogId(catalogId)),
        null, null, null
    );
  }

  /**
   * Two independent steps. First, when the plugin asks for minimal-distance discretization and
   * MissionGenerationUtil rejects the mission, the waypoints are replaced by a smoothed path, and
   * a failed smoothing makes the result null. Second, missions with a liftoff position have every
   * altitude bounded; the lower bound depends on negative-altitude support and the upper bound is
   * 1500 in both cases.
   */
  private static Mission _generateValidWaypointMission(
      ParametricMissionPlugin plugin, MissionCreationEnvironment missionCreationEnvironment, Mission mission
  ) {
    if (plugin.isRequiresWaypointMinimalDistanceDiscretization() &&
        !MissionGenerationUtil.isMissionValid(mission)) {
      ExceptionWrapper.log(
          "Mission controller: list are too close, " + "need to do discretize (" + mission.getWaypoints().size() +
              " points)");
      // discretize core
      WaypointList waypoints = new PathDiscretizationUtil(mission).computeSmoothPath(null);
      if (waypoints == null) {
        ExceptionWrapper.log("Failed to discretize core");
        return null;
      }

      mission = mission.replaceWaypoints(waypoints);
    }

    if (missionCreationEnvironment.getLiftoffPosition() != null) {
      // For missions with a liftoff, put all points in the interval of minimal/maximal altitude
      double min = 1.;
      if (plugin.isSupportsNegativeAltitudes()) {
        // For unrestricted missions, allow the drone to dive down to -200m
        min = -200.;
      }

      mission = _normalizeAltitudes(mission, min, 1500.);
    }

    return mission;
  }

  /**
   * Rebuilds the waypoint list in the same order and with the same anchoring type, changing only
   * each waypoint's altitude through NumberUtils.minMaxBounds with the given limits.
   */
  private static Mission _normalizeAltitudes(Mission mission, double min, double max) {
    WaypointList waypointList = new WaypointList(new ArrayList<>(), mission.getWaypoints().getAnchoringType());
    for (Waypoint w : mission.getWaypoints().getList()) {
      double altitude = w.getPosition().getAltitude();
      double normalizedAltitude =
          NumberUtils.INSTANCE.minMaxBounds(altitude, min, max);
      waypointList = waypointList.add(w.replaceAltitude(normalizedAltitude));
    }
    mission = mission.replaceWaypoints(waypointList);
    return mission;
  }

  /**
   * Returns the final mission paired with the projected area state. The area state is filled only
   * on the direct-to-mission path and is null for discretized missions. Returns null when no
   * mission could be built or when discretization fails.
   */
  public static Tuple<Mission, AreaState> computeParametricMission(
      ParametricMissionPlugin plugin, State state, MissionCreationEnvironment missionCreationEnvironment,
      String catalogId, ProfileDrone drone, ProfileCamera camera, ProfileLens lens
  ) {

    ParametricMissionFunction functionImpl = plugin.getFunctions();
    // initFunctions receives the environment as passed in, before updateWithState runs, so it does
    // not see the state-derived values.
    functionImpl.initFunctions(missionCreationEnvironment, plugin);

    // Every later step, including the discretization builder, the updateMission hook and the
    // liftoff checks, uses this state-updated environment.
    missionCreationEnvironment = missionCreationEnvironment.updateWithState(state);
    Mission mission = null;
    AreaState projectedAreaState = null;
    if (functionImpl.isDirectToMission()) {
      // Missions with a function like "computeMission" compute the mission entirely on their own
      ParametricMissionFunction.ComputeResult compute = functionImpl.computeMission(missionCreationEnvironment,
          plugin
      );
      // A null compute result leaves both values null, and the method then returns null.
      mission = compute != null ? compute.getMission() : null;
      projectedAreaState = compute != null ? compute.getAreaState() : null;
    } else {
      // For regular missions, the function "computeDronePositionRecordList" specifies how the mission is discretized
      mission =
          _buildMissionFromDiscretizedPoints(plugin, missionCreationEnvironment, catalogId, drone, camera, lens);
    }
    if (mission == null) {
      return null;
    }

    // A non-null Z normalization is written into the mission and also disables obstacle avoidance
    // below.
    AreaZNormalization zNorm = missionCreationEnvironment.getAreaZNormalization();
    if (zNorm != null) {
      mission = mission.replaceZNormalization(zNorm);
    }

    // The plugin hook may return null to keep the mission as it is.
    mission = Objects.requireNonNullElse(
        plugin.getFunctions().updateMission(mission, missionCreationEnvironment), mission
    );

    Mission finalMission = mission;
    double roofHeight = missionCreationEnvironment.getRoofHeightForLiftoff();
    // Obstacle avoidance runs only when the plugin requires it and no Z normalization applies.
    Mission avoidedMission =
        plugin.isRequiresOA() && zNorm == null ? _applyOA(plugin, state, missionCreationEnvironment,
            finalMission, roofHeight) : finalMission;

    // Validation runs after avoidance, so re-discretization and altitude bounding act on the
    // avoided path.
    avoidedMission = _generateValidWaypointMission(plugin, missionCreationEnvironment, avoidedMission);
    if (avoidedMission == null) {
      return null;
    }

    return new Tuple<>(avoidedMission, projectedAreaState);
  }

  /**
   * When roofHeight is positive, the waypoints are shifted up by it and liftoff is ignored during
   * avoidance, then shifted back down by the same amount. With roofHeight 12, a waypoint at 5 is
   * avoided at 17 and returned at 5 plus any avoidance change. A null avoidance result keeps the
   * shifted input, which the down-shift restores to its original heights.
   */
  private static Mission _applyOA(
      ParametricMissionPlugin plugin, State state, MissionCreationEnvironment missionCreationEnvironment,
      Mission mission,
      double roofHeight
  ) {
    ObstacleAvoidanceParams oaParams = new ObstacleAvoidanceParams();
    if (roofHeight > 0) {
      oaParams.setIgnoreLiftoff(true);
      mission = mission.replaceWaypoints(mission.getWaypoints().applyVerticalShift(roofHeight));
    }

    ObstacleAvoidanceUtil oaUtil = new ObstacleAvoidanceUtil(state, mission, oaParams);
    Mission avoidedMission = oaUtil.avoidObstacles(true, true, false);
    mission = avoidedMission == null ? mission : avoidedMission;
    if (roofHeight > 0) {
      mission = mission.replaceWaypoints(mission.getWaypoints().applyVerticalShift(-roofHeight));
    }
    return mission;
  }
}
