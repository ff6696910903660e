/*
 * Describes a circular helix around a center point. As t runs from 0 to 1 it sweeps nOfRevolutions
 * turns of the given radius while rising linearly to the given height. The whole curve is turned
 * about the vertical axis by a rotation angle. Sampling reuses the base class stepwise
 * discretization, with a step that puts waypoints a fixed angle apart. The first waypoint of each
 * new revolution is marked as a stop upload point, and intermediate waypoints use the radius as
 * their yaw adjustment radius.
 */
package com.garderix.core.planner.parametric.functions;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.entities.waypoints.WaypointActionsData;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.shared.entities.Matrix3D;
import com.garderix.shared.entities.Point3d;

import java.util.List;

public class ParametricMissionFunctionCircularHelix extends ParametricMissionFunctionBase implements ParametricMissionFunctionWithSteps {
  private final Point centerPoint;
  private final double radius;
  private final double height;
  private final double nOfRevolutions;
  private final double tScaleFactor;
  private final boolean isClockwise;
  private final Matrix3D rotationMatrix;

  // angle between consecutive waypoints, in degrees
  private final double wpDiscretizationAngleDeg;

  public ParametricMissionFunctionCircularHelix(Point centerPoint, double radius, double height, double nOfRevolutions, double rotationAngleRad, boolean isClockwise, Double wpDiscretizationAngleDeg) {
    // Zero revolutions is rejected, since it would make the step from getDiscretizationStep
    // infinite.
    if (Double.compare(nOfRevolutions, 0) == 0) {
      throw new RuntimeException("Invalid Number of revolutions for generation of Circular Helix called.");
    }

    this.centerPoint = centerPoint;
    this.radius = radius;
    this.height = height;
    this.nOfRevolutions = nOfRevolutions;
    // Maps t in [0,1] to nOfRevolutions full turns in radians; for example, 2 revolutions give 4π
    // at t = 1.
    this.tScaleFactor = nOfRevolutions * 2 * Math.PI;
    this.isClockwise = isClockwise;
    // The rotation matrix is built about the Z unit vector with the negated rotation angle.
    this.rotationMatrix = VectorUtils3D.INSTANCE.computeRotationMatrix(
            Point.ZUNIT, -rotationAngleRad
    );
    // Defaults to 15 degrees when null.
    this.wpDiscretizationAngleDeg = wpDiscretizationAngleDeg != null ? wpDiscretizationAngleDeg : 15;
  }

  @Override
  public double getDiscretizationStep() {
    // Turns the angle step into a t step: 15 degrees over 2 revolutions gives 15 / 720 ≈ 0.0208,
    // about 48 steps across [0,1].
    return wpDiscretizationAngleDeg / (360 * this.nOfRevolutions);
  }

  @Override
  public List<DiscretizationPositionRecord> computeDronePositionRecordList(MissionCreationEnvironment environment, ParametricMissionPlugin plugin, DiscretizationPositionRecord startPoint) {
    return super.computeStepwiseDiscretization(environment, plugin, startPoint, this);
  }

  @Override
  public Point computeDronePosition(Point startPoint, double t) {
    // Clockwise negates the angle. At t = 0 the point is (radius, 0, 0) before rotation and
    // offset. The startPoint argument is not used.
    final double angleX =
            (isClockwise ? -tScaleFactor : tScaleFactor)
            * t;
    final double helixX = radius * Math.cos(angleX);
    final double helixY = radius * Math.sin(angleX);
    final double helixZ = this.height * t;

    // rotate the helix around the Z axis and offset it by the center point
    return centerPoint.add(
            UtilsKt.asPoint(rotationMatrix.multiplyWithVector(
              new Point3d(helixX, helixY, helixZ)
            ))
    );
  }

  @Override
  public double getMaxT() {
    return 1;
  }

  @Override
  public double getMinT() {
    return 0;
  }

  @Override
  protected double getYawAdjustmentRadius(DronePositionRecord currentRecord, boolean isFirst, boolean isLast) {
    // First and last waypoints get 0, and every other waypoint gets the helix radius.
    return !isFirst && !isLast ? this.radius : 0d;
  }

  @Override
  protected WaypointActionsData getMidWpActionDataForStepwiseFunction(double currentT, int index) {
    // With the default 15 degrees this is 24, so for 2 revolutions index 24 (t = 0.5) starts the
    // second turn. Index 0 is excluded, and the first and last points never reach this hook.
    int wpsPerRevolution = (int) Math.ceil(360 / wpDiscretizationAngleDeg);

    // stop upload point on the start of each revolution (except for very beginning)
    if (index > 0 && index % wpsPerRevolution == 0) {
      return EMPTY_WAYPOINT_ACTIONS_DATA.replaceIsStopUploadPoint(true);
    } else {
      return EMPTY_WAYPOINT_ACTIONS_DATA;
    }
  }
}
