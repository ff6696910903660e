/*
 * Defines a mission shape driven by a parameter t, which is sampled into a list of waypoint
 * records and can be turned into a mission or applied to one. Each sampled record pairs a drone
 * position, with its yaw and gimbal orientation, with waypoint actions and optional metadata.
 * Callers may supply either a combined callback or a pair of separate callbacks that orient a
 * point from its position and t. A computed mission can come back together with an area state.
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.entities.waypoints.WaypointActionsData;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.WaypointMetaData;
import com.garderix.shared.entities.Yaw;

import java.util.List;

public interface ParametricMissionFunction {

  DiscretizationPositionRecord getStartPoint();
  DiscretizationPositionRecord getLastPoint();

  /**
   * Computes several points running along the mission function, optionally starting from the given point.
   */
  List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment environment, ParametricMissionPlugin plugin, DiscretizationPositionRecord startPoint);


  void initFunctions(MissionCreationEnvironment environment, ParametricMissionPlugin plugin);

  /**
   * The result wraps the mission and, when the function produces one, an area state.
   */
  ComputeResult computeMission(MissionCreationEnvironment environment, ParametricMissionPlugin plugin);

  boolean isDirectToMission();

  Mission updateMission(Mission mission, MissionCreationEnvironment environment);

  /**
   * The one-argument constructor leaves the area state null, so callers of getAreaState must
   * handle null.
   */
  public class ComputeResult {
    private final Mission mission;
    private final AreaState areaState;

    public ComputeResult(Mission mission) {
      this.mission = mission;
      this.areaState = null;
    }

    public ComputeResult(Mission mission, AreaState areaState) {
      this.mission = mission;
      this.areaState = areaState;
    }

    public Mission getMission() {
      return mission;
    }

    public AreaState getAreaState() {
      return areaState;
    }
  }

  /**
   * One sampled point: the drone position record, the waypoint actions to run there, optional
   * metadata and a control-point flag. All fields are final, so a changed position goes through
   * replacePositionRecord, which builds a new record and keeps the actions, metadata and flag.
   */
  public static class DiscretizationPositionRecord {
    private final DronePositionRecord dronePositionRecord;
    private final WaypointActionsData actionsData;
    private final WaypointMetaData metaData;
    private final boolean isControlPoint;

    public DiscretizationPositionRecord(DronePositionRecord dronePositionRecord, WaypointActionsData actionsData, WaypointMetaData metaData, boolean isControlPoint) {
      this.dronePositionRecord = dronePositionRecord;
      this.actionsData = actionsData;
      this.metaData = metaData;
      this.isControlPoint = isControlPoint;
    }

    /**
     * The shorter constructors default the metadata to null and the control-point flag to false.
     */
    public DiscretizationPositionRecord(DronePositionRecord dronePositionRecord, WaypointActionsData actionsData, WaypointMetaData metaData) {
      this(dronePositionRecord, actionsData, metaData, false);
    }

    public DiscretizationPositionRecord(DronePositionRecord dronePositionRecord, WaypointActionsData actionsData) {
      this(dronePositionRecord, actionsData, null, false);
    }

    public DronePositionRecord getDronePositionRecord() {
      return dronePositionRecord;
    }

    public WaypointActionsData getActionsData() {
      return actionsData;
    }

    public WaypointMetaData getMetaData() {return metaData; }

    public boolean isControlPoint() {
      return isControlPoint;
    }

    public DiscretizationPositionRecord replacePositionRecord(DronePositionRecord newRecord) {
      return new DiscretizationPositionRecord(newRecord, actionsData, metaData, isControlPoint);
    }
  }

  /**
   * Callback that produces position, yaw and gimbal in one call from a drone point and its t
   * value.
   */
  public interface GimbalAndYawComputationCombined {
    abstract DronePositionRecord compute(Point dronePoint, double tOfPoint);
  }

  /**
   * Alternative to the combined callback that computes gimbal orientation and yaw in two separate
   * calls for the same point and t.
   */
  public interface GimbalAndYawComputationSeparate {
    abstract GimbalOrientation computeGimbal(Point dronePoint, double tOfPoint);
    abstract Yaw computeYaw(Point dronePoint, double tOfPoint);
  }

  /**
   * Registers the callbacks used to orient sampled points; the implementation decides which one
   * wins if both are set.
   */
  public void supplyCombinedComputationMethod(GimbalAndYawComputationCombined combinedMethod);
  public void supplySeparateComputationMethod(GimbalAndYawComputationSeparate separateMethod);
}
