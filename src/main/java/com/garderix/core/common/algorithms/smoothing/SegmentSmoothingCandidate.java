/*
 * Models one path segment as either a straight link between two records or a cubic Bézier curve
 * with two inner control points, and scores it for the path search. Cost comes from the angles
 * given at construction. Length and curvature are sampled along the curve and cached on first use.
 * Curvature samples add a yaw and gimbal pitch term weighted toward the curve's ends, which
 * PathSmoothingUtil uses to place output points.
 */
package com.garderix.core.common.algorithms.smoothing;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.shared.entities.GimbalPitch;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

public class SegmentSmoothingCandidate {

  private static final double MAX_CURVATURE_YAW_GIMBAL = 2.0;

  /** ( 3^2 + 6^2 + 6^2 + 3^2 ) = 90 => sqrt(90) = 3SQRT(10) ~ 9.48686449884058 => 2sqrt(90) / sqrt(360) = 1.0*/
  private static final double SQRT_360 = Math.sqrt(360);

  private static final double YAW_GIMBAL_DISCRETIZATION_FACTOR = 1497.0;

  private static final int LENGTH_FRACTIONS = 100;

  /**
   * computeCurvatureAtFraction steps by 0.002, which is 1 / 500, so the two must change together.
   */
  static final int CURVATURE_FRACTIONS = 500;

  // bounds of the segment cost
  private static final double PRICE_MIN = 0.15915494309189535;
  private static final double PRICE_MAX = 15.915494309189533;


  private final DronePositionRecord from;
  private final DronePositionRecord to;

  /**
   * Empty for a straight segment; two points make it a curve.
   */
  private final List<Point> innerPoints;

  // angle of the generated curve at its start / end
  private final double angleFromRads;
  private final double angleToRads;

  // curve length in meters, lazy
  private Double curveLength = null;

  // curvature of the curve
  private Double sectionCurvature = null;

  private final double normalizedTotalYawGimbalCurve;

  public SegmentSmoothingCandidate(DronePositionRecord from, DronePositionRecord to) {
    this.from = from;
    this.to = to;
    this.innerPoints = new ArrayList<>();
    this.angleFromRads = 0.0;
    this.angleToRads = 0.0;
    this.normalizedTotalYawGimbalCurve = 0;
  }

  public SegmentSmoothingCandidate(
        DronePositionRecord from,
        DronePositionRecord to,
        List<Point> innerPoints,
        double angleFromRads,
        double angleToRads
  ) {
    this.from = from;
    this.to = to;
    this.innerPoints = innerPoints;
    this.angleFromRads = angleFromRads;
    this.angleToRads = angleToRads;
    // Computed eagerly, so both records must carry a yaw and a gimbal orientation. Under the root,
    // gimbal change counts twice as much as yaw change.
    this.normalizedTotalYawGimbalCurve = Math.sqrt(
            2 * (this.computeSegmentDeltaGimbal()) + this.computeSegmentDeltaYaw()
    ) * MAX_CURVATURE_YAW_GIMBAL / SQRT_360 / YAW_GIMBAL_DISCRETIZATION_FACTOR;
  }

  public boolean isSmoothCandidate() {
    return innerPoints.size() == 2;
  }

  public DronePositionRecord getFrom() {
    return from;
  }

  public DronePositionRecord getTo() {
    return to;
  }

  List<Point> getInnerPoints() {
    return innerPoints;
  }

  /**
   * Cost grows with the two angles: it is 1 / (2π − both angles), clamped to the price bounds, and
   * a sum of exactly 2π gives the maximum. A sum above 2π makes the inverse negative, and the
   * clamp lifts it to the minimum; e.g. a sum of 3π gives −1/π.
   */
  public double getCost() {
    double cost = (2 * Math.PI) - angleFromRads - angleToRads;
    if (cost == 0) {
      return PRICE_MAX;
    }
    cost = 1 / cost;
    return NumberUtils.INSTANCE.minMaxBounds(cost, PRICE_MIN, PRICE_MAX);
  }

  public Point bezierPointAtT(double t) {
    // There is no point outside [0, 1] or for a straight segment, and callers treat null as zero
    // length or curvature.
    if (t < 0 || t > 1 || innerPoints.size() != 2) {
      return null;
    }
    // cubic bezier with the 2 inner points as control points
    double multFrom = Math.pow(1 - t, 3);
    double multInner1 = Math.pow(1 - t, 2) * 3 * t;
    double multInner2 = (1 - t) * 3 * (t * t);
    double multTo = (t * t * t);
    return from.getPoint().multiply(multFrom)
            .add(innerPoints.get(0).multiply(multInner1))
            .add(innerPoints.get(1).multiply(multInner2))
            .add(to.getPoint().multiply(multTo));
  }

  public synchronized double getCurveLength() {
    if (curveLength == null ) {
        curveLength = _getCurveLength();
    }
    return curveLength;
  }

  /**
   * Approximates length with 100 chords; a straight segment yields 0 because every sample is null.
   */
  private double _getCurveLength() {
    Point curPoint = bezierPointAtT(0);
    double length = 0;
    for (int i = 1; i <= LENGTH_FRACTIONS; i++) {
      Point nextPoint = bezierPointAtT(i * (1.0 / LENGTH_FRACTIONS));
      if (curPoint != null && nextPoint != null) {
        length += curPoint.distanceFrom(nextPoint);
      }
      curPoint = nextPoint;
    }
    return length;
  }

  public synchronized double getSectionCurvature() {
    if (sectionCurvature == null) {
      sectionCurvature = _computeSectionCurvature();
    }
    return sectionCurvature;
  }

  /**
   * Skips fractions 0 and 500, where a neighbouring sample would fall outside [0, 1].
   */
  private double _computeSectionCurvature() {
    return IntStreams.range(1, CURVATURE_FRACTIONS)
            .mapToDouble(this::computeCurvatureAtFraction)
            .sum();
  }

  private double computeSegmentDeltaYaw() {
    return Math.abs(from.getYaw().diff(to.getYaw()));
  }

  private double computeSegmentDeltaGimbal() {
    GimbalPitch startPitch = from.getGimbalOrientation().getPitch();
    GimbalPitch endPitch = to.getGimbalOrientation().getPitch();
    return Math.abs(startPitch.getPitchDegrees() - endPitch.getPitchDegrees());
  }

  /**
   * Returns the turning angle in radians between the chords into and out of sample t. It adds the
   * yaw/gimbal term scaled by |12t/500 − 6|, which is 6 at both ends and 0 at t = 250.
   */
  public double computeCurvatureAtFraction(int t) {
    if (!isSmoothCandidate()) {
      return 0;
    }
    Point prev = bezierPointAtT((t - 1) * 0.002); // integrate on segments of 0.002
    Point cur = bezierPointAtT(t * 0.002);
    Point next = bezierPointAtT((t + 1) * 0.002);
    if (prev == null || cur == null || next == null) {
      return 0;
    }
    Point v1 = cur.subtract(prev).normalize();
    Point v2 = next.subtract(cur).normalize();

    // Clamped so rounding cannot push acos outside its domain.
    double fraction = NumberUtils.INSTANCE.minMaxBounds(v1.dotProduct(v2), -1, 1);

    double radians = Math.acos(fraction);
    // the yaw / gimbal change weighs more towards both ends of the curve
    radians += Math.abs(((double) t / CURVATURE_FRACTIONS) * 12 - 6) * normalizedTotalYawGimbalCurve;
    // Double.compare treats NaN as equal to itself, so a NaN result becomes 0.
    return Double.compare(radians, Double.NaN) == 0 ? 0 : radians;
  }

  @Override
  public String toString() {
    String innerPointsPrint = isSmoothCandidate() ?
            StreamSupport.stream(innerPoints).map(Point::toString).reduce((a, b) -> a + " > " + b).orElse("") + " > " : "";
    return from + " > " + innerPointsPrint + to;
  }

}
