/*
 * Holds the shared machinery for parametric mission functions: sampling a stepwise function over
 * its t range, orienting each point and attaching waypoint actions. computeStepwiseDiscretization
 * walks t from getMinT to getMaxT of a ParametricMissionFunctionWithSteps. For each point it takes
 * the orientation from a supplied callback, or from the plugin utilities when no callback was set.
 * Speed, first and last action data, and the callbacks are instance state set through synchronized
 * setters before sampling. Subclasses override the protected hooks for mid-point actions and yaw
 * adjustment radius; the default start and last point methods work only for stepwise subclasses.
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.entities.waypoints.WaypointActionsData;
import com.garderix.core.common.entities.waypoints.WaypointCameraAction;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.ParametricMissionPluginUtils;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.List;

import java8.util.function.Supplier;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public abstract class ParametricMissionFunctionBase implements ParametricMissionFunction {
  /**
   * Shared action data with no camera action and zero values; mid-points use it unless a subclass
   * overrides the hook.
   */
  protected static final WaypointActionsData EMPTY_WAYPOINT_ACTIONS_DATA = new WaypointActionsData(
          0,
          WaypointCameraAction.NONE,
          0
  );
  /**
   * Optional overrides used by adjustWithFixedCameraYawAndGimbal; null keeps the computed yaw or
   * gimbal.
   */
  private final Yaw fixedYaw;
  private final GimbalOrientation fixedGimbal;
  /**
   * A value of zero or less leaves each point's speed as computed.
   */
  private float wpSpeed = 0f;
  /**
   * Actions for the first and last sampled points; null leaves those points without action data.
   */
  private WaypointActionsData firstWpActionData = null;
  private WaypointActionsData lastWpActionData = null;

  /**
   * When both callbacks are set, enrichWithGimbalAndYawPoint uses the combined one.
   */
  private GimbalAndYawComputationCombined combinedMethod = null;
  private GimbalAndYawComputationSeparate separateMethod = null;

  public ParametricMissionFunctionBase() {
    this.fixedYaw = null;
    this.fixedGimbal = null;
  }

  public ParametricMissionFunctionBase(Yaw fixedYaw, GimbalOrientation fixedGimbal) {
    this.fixedYaw = fixedYaw;
    this.fixedGimbal = fixedGimbal;
  }

  @Override
  public synchronized void initFunctions(MissionCreationEnvironment env, ParametricMissionPlugin parametricMissionPlugin) {
    // empty - meant to be overriden when needed
  }

  public synchronized float getWpSpeed() {
    return wpSpeed;
  }

  public synchronized void setWpSpeed(float wpSpeed) {
    this.wpSpeed = wpSpeed;
  }

  public synchronized WaypointActionsData getFirstWpActionData() {
    return firstWpActionData;
  }

  public synchronized void setFirstWpActionData(WaypointActionsData firstWpActionData) {
    this.firstWpActionData = firstWpActionData;
  }

  public synchronized WaypointActionsData getLastWpActionData() {
    return lastWpActionData;
  }

  public synchronized void setLastWpActionData(WaypointActionsData lastWpActionData) {
    this.lastWpActionData = lastWpActionData;
  }

  @Override
  public synchronized void supplyCombinedComputationMethod(GimbalAndYawComputationCombined combinedMethod) {
    this.combinedMethod = combinedMethod;
  }

  @Override
  public synchronized void supplySeparateComputationMethod(GimbalAndYawComputationSeparate separateMethod) {
    this.separateMethod = separateMethod;
  }

  // may be overriden if stepwise function uses waypoint-actions
  protected WaypointActionsData getMidWpActionDataForStepwiseFunction(double currentT, int index) {
    // empty data - should be overriden in functions that use it
    return EMPTY_WAYPOINT_ACTIONS_DATA;
  }

  /**
   * Sums the straight-line distances between consecutive points sampled without a start point, so
   * zero or one point gives 0. For example, three collinear points spaced 10 apart give 20.
   */
  protected final double computePathLength(MissionCreationEnvironment environment, ParametricMissionPlugin plugin) {
    DiscretizationPositionRecord lastPdr = null;
    double pathLength = 0;
    List<DiscretizationPositionRecord> dscPoints = computeDronePositionRecordList(environment, plugin, null);
    for (DiscretizationPositionRecord dscPoint : dscPoints) {
      if (lastPdr != null) {

        DronePositionRecord lastRec = lastPdr.getDronePositionRecord();

        pathLength += (lastRec.getPoint()).distanceFrom((dscPoint.getDronePositionRecord().getPoint()));
      }

      lastPdr = dscPoint;
    }

    return pathLength;
  }

  private synchronized boolean haveGimbalAndYawMethod() {
    return (this.combinedMethod != null) || separateMethod != null;
  }

  /**
   * Orientation is chosen in this order: the combined callback, then the separate gimbal and yaw
   * callbacks, then north yaw with the default gimbal.
   */
  protected synchronized DronePositionRecord enrichWithGimbalAndYawPoint(Point computedPoint, double tOfPoint) {
    if (combinedMethod != null) {
      return combinedMethod.compute(computedPoint, tOfPoint);
    } else if (separateMethod != null) {
      GimbalOrientation gimbalOrientation = separateMethod.computeGimbal(computedPoint, tOfPoint);
      Yaw yaw = separateMethod.computeYaw(computedPoint, tOfPoint);

      return new DronePositionRecord(
              computedPoint, yaw, gimbalOrientation
      );
    }

    return new DronePositionRecord(
            computedPoint, Yaw.Companion.getNORTH(), GimbalOrientation.DEFAULT
    );
  }


  /**
   * default implementation for a function with steps - may be overriden
   */
  @Override
  public DiscretizationPositionRecord getStartPoint() {
    // Only stepwise functions get this default; any other subclass must override it or get a
    // RuntimeException.
    if (! (this instanceof ParametricMissionFunctionWithSteps)) {
      throw new RuntimeException("Must implement.");
    }

    ParametricMissionFunctionWithSteps stepwiseThis = (ParametricMissionFunctionWithSteps)this;

    // The point is taken at t = 0 with no start point, whatever getMinT returns. It is oriented
    // through enrichWithGimbalAndYawPoint even when no callback is set, so it then faces north.
    // Its action data stays null.
    Point computedPoint = stepwiseThis.computeDronePosition(null, 0);

    DronePositionRecord enrichedPoint = enrichWithGimbalAndYawPoint(computedPoint, 0);

    return new DiscretizationPositionRecord(
      enrichedPoint, null
    );
  }

  /**
   * default impl for stepwise functions - may be overriden
   */
  @Override
  public DiscretizationPositionRecord getLastPoint() {
    if (! (this instanceof ParametricMissionFunctionWithSteps)) {
      throw new RuntimeException("Must implement.");
    }

    ParametricMissionFunctionWithSteps stepwiseThis = (ParametricMissionFunctionWithSteps)this;

    // Works like the start point but at t = 1, whatever getMaxT returns.
    Point computedPoint = stepwiseThis.computeDronePosition(null, 1);

    DronePositionRecord enrichedPoint = enrichWithGimbalAndYawPoint(computedPoint, 1);

    return new DiscretizationPositionRecord(
      enrichedPoint, null
    );
  }

  /**
   * Samples currentFnc from minT in steps of its discretization step until t would pass maxT, and
   * returns one record per step. The last record is at the final t within maxT. With minT 0, maxT
   * 1 and step 0.3, points fall at 0, 0.3, 0.6 and 0.9, and t = 1 itself is not sampled.
   */
  public List<DiscretizationPositionRecord> computeStepwiseDiscretization(MissionCreationEnvironment environment, ParametricMissionPlugin plugin, DiscretizationPositionRecord startPoint, ParametricMissionFunctionWithSteps currentFnc) {
    List<DiscretizationPositionRecord> ret = new ArrayList<>();
    boolean isFirst = true;
    int index = 0;

    double wpDiscretizationStep = currentFnc.getDiscretizationStep();

    // Read once, so a speed change during sampling has no effect on this run.
    float wpSpeed = getWpSpeed();

    double maxT = currentFnc.getMaxT();
    double currentT = currentFnc.getMinT();

    while (currentT <= maxT) {
      // A point is last when the next step would exceed maxT. A single point is both first and
      // last, and first takes precedence for action data.
      boolean isLast = !((currentT + wpDiscretizationStep) <= maxT);

      // keep t within the function's bounds despite floating point drift
      double currentTMinMax = NumberUtils.INSTANCE.minMaxBounds(currentT, currentFnc.getMinT(), maxT);

      // The start point's position is passed to the function when given, and null otherwise.
      Point computedPoint = currentFnc.computeDronePosition(startPoint == null ? null : startPoint.getDronePositionRecord().getPoint(), currentTMinMax);
      DronePositionRecord pdr;



      // Without a supplied callback, orientation is delegated to the plugin utilities for this
      // function, environment and plugin.
      if (!haveGimbalAndYawMethod()) {
        // self-configuring gimbal and yaw

        pdr = ParametricMissionPluginUtils.orientDronePositionRecordForPlugin(
                currentFnc, environment, plugin, computedPoint, currentTMinMax
        );
      } else {
        pdr = enrichWithGimbalAndYawPoint(computedPoint, currentTMinMax);
      }

      // the drone should not stop in every point, just in case of last waypoint
      if ((wpSpeed > 0) && !isLast) {
        // Only intermediate points get the configured speed; the last one keeps whatever speed the
        // record already had.
        pdr = pdr.replaceSpeed(wpSpeed);
      }

      // First and last points take the stored first or last action data; the others call the
      // mid-point hook with the clamped t and the running index.
      WaypointActionsData waypointActionsData = null;
      if (isFirst) {
        waypointActionsData = getFirstWpActionData();
      } else if (isLast) {
        waypointActionsData = getLastWpActionData();
      } else {
        waypointActionsData = getMidWpActionDataForStepwiseFunction(currentTMinMax, index);
      }

      if (waypointActionsData != null) {
        // The radius comes from a subclass hook that sees the oriented record and the first and
        // last flags. It is not applied when a point has no action data.
        waypointActionsData = waypointActionsData.replaceYawAdjustmentRadius(getYawAdjustmentRadius(pdr, isFirst, isLast));
      }

      ret.add(new DiscretizationPositionRecord(pdr, waypointActionsData));

      index++;
      // The next t is built from the clamped value, and the index counts every emitted point, the
      // first included.
      currentT = currentTMinMax + wpDiscretizationStep;

      isFirst = false;
    }

    return ret;
  }

  /**
   * Applies the fixed yaw and fixed gimbal orientation, where set, to all supplied points.
   */
  public List<DiscretizationPositionRecord> adjustWithFixedCameraYawAndGimbal(Supplier<List<DiscretizationPositionRecord>> allPointsFnc) {
    // The supplier is called once in either branch. When a fixed yaw or gimbal is set, each record
    // is rebuilt with it and a new list is returned.
    if (fixedYaw != null || fixedGimbal != null) {
      List<DiscretizationPositionRecord> currentPositionRecords = allPointsFnc.get();

      return StreamSupport.stream(currentPositionRecords)
              .map(discRec -> {
                DiscretizationPositionRecord res = discRec;

                if (fixedYaw != null) {
                  res = res.replacePositionRecord(
                          res.getDronePositionRecord().replaceYaw(fixedYaw)
                  );
                }

                // The gimbal is replaced on the record that already carries the fixed yaw, so both
                // overrides apply together.
                if (fixedGimbal != null) {
                  res = res.replacePositionRecord(
                          res.getDronePositionRecord().replaceGimbalOrientation(fixedGimbal)
                  );
                }

                return res;
              })
              .collect(Collectors.toList());
    } else {
      return allPointsFnc.get();
    }
  }

  /**
   * The default null result means this function does not build missions itself.
   */
  @Override
  public ComputeResult computeMission(MissionCreationEnvironment environment, ParametricMissionPlugin plugin) {
    // override if function can create missions
    return null;
  }


  /**
   * The default radius is 0 for every point; the helix overrides it.
   */
  protected double getYawAdjustmentRadius(DronePositionRecord currentRecord, boolean isFirst, boolean isLast) {
    return 0d;
  }

  /**
   * By default the function is not direct-to-mission, and updateMission returns the mission
   * unchanged.
   */
  @Override
  public boolean isDirectToMission() {
    return false;
  }

  @Override
  public Mission updateMission(Mission mission, MissionCreationEnvironment environment) {
    return mission;
  }
}
