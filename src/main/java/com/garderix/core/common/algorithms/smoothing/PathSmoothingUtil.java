/*
 * Picks one straight or curved candidate per segment of a recorded drone path by dynamic
 * programming over a fixed set of unit vectors, then samples the winning curves back into position
 * records. createSmoothingCandidatesForPath keeps, for each vector index, the cheapest chain of
 * SegmentSmoothingCandidate objects and returns them as a PartialSolutionMap. A caller then takes
 * getBestSolution and calls buildPath on it. buildPath splits a point budget across curves by
 * their share of curvature and interpolates yaw and gimbal pitch for each point.
 */
package com.garderix.core.common.algorithms.smoothing;

import com.garderix.core.common.entities.SingleValue;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.mission.DronePositionRecord;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.function.BiConsumer;
import java8.util.function.Function;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

import kotlin.Pair;

import lombok.val;

public class PathSmoothingUtil {
  public enum VectorBallSize {
    NORMAL,
    LARGE
  }

  /**
   * buildPath drops points closer than this to the last point it kept.
   */
  private static final double MIN_WAYPOINT_DISTANCE = 1.21;

  private static final VectorBall NORMAL_BALL = new VectorBall(6);
  private static final VectorBall LARGE_BALL = new VectorBall(7);

  /**
   * A vector's index in this list is the key of every PartialSolutionMap entry.
   */
  private final List<Point> vectors;
  private final int vectorCount;

  public PathSmoothingUtil(VectorBallSize size) {
    vectors = (size == VectorBallSize.NORMAL) ? NORMAL_BALL.getVectors() : LARGE_BALL.getVectors();
    vectorCount = vectors.size();
  }

  /**
   * Segment i joins records i-1 and i. For each vector index a, it tries every index o from the
   * previous step and adds the candidate's cost to the best chain keyed o. The cheapest becomes
   * the chain for a, so a smoothed segment costs vectorCount squared generator calls. Unselected
   * segments get a straight candidate appended to every chain at no cost. The first record is read
   * unconditionally, so the list must not be empty; with one record the map of empty chains is
   * returned.
   */
  public PartialSolutionMap createSmoothingCandidatesForPath(
          double vel,
          List<DronePositionRecord> positionRecords,
          Set<Integer> segmentsToSmooth,
          Double curveTension,
          BiConsumer<Integer, Integer> progressCallback) {
    val pointGenerator = new BezierPolygonalLineGenerator(vel, curveTension == null ? 0.5 : curveTension);

    SegmentSmoothingCandidate smoothingCandidate = null;
    PartialSolutionMap solutionsSoFar = new PartialSolutionMap();
    DronePositionRecord previousPoint = positionRecords.get(0);

    for (int i = 1; i < positionRecords.size(); i++) {
      DronePositionRecord currentPoint = positionRecords.get(i);
      Map<Integer, PartialSolution> newSolutionsSoFar = new HashMap<>();

      if (isSectionForSmoothing(segmentsToSmooth, i)) {
        newSolutionsSoFar = new HashMap<>();
        for (int a = 0; a < vectorCount; a++) {
          PartialSolution optimalSolution = null;
          Point aVec = vectors.get(a);

          double optimalCost = 0;
          int optimalIdx = 0;
          for (int o = 0; o < vectorCount; o++) {
            // The index that ended the previous chain is passed as the start-side vector, so
            // neighbouring segments share one vector at their joint.
            PartialSolution bestLeadingUpTo = solutionsSoFar.getPartialSolution(o);
            SegmentSmoothingCandidate candidate = pointGenerator.generateAdditionalPoints(
                  previousPoint,
                  currentPoint,
                  vectors.get(o),
                  aVec
            );
            double candidateCost = bestLeadingUpTo.solutionCost + candidate.getCost();
            // The first o always wins, so optimalCost starts from a real value. Ties keep the
            // earlier index, and smoothingCandidate keeps the winner for reuse below.
            if (optimalSolution == null || candidateCost < optimalCost) {
              optimalSolution = solutionsSoFar.getPartialSolution(o);
              smoothingCandidate = candidate;
              optimalCost = candidateCost;
              optimalIdx = o;
            }
          }
          // optimalCost already includes the chain's earlier cost, so it is stored as the new
          // total.
          optimalSolution = solutionsSoFar.getPartialSolution(optimalIdx)
                  .addCandidate(smoothingCandidate, optimalCost);

          newSolutionsSoFar.put(a, optimalSolution);
          // Reports progress at every fifth vector as done of total; e.g. 10 vectors and 3 records
          // give 15 of 20 at segment 2, a = 5.
          if (progressCallback != null && a % 5 == 0) {
            progressCallback.accept((i - 1) * vectorCount + a, (positionRecords.size() - 1) * vectorCount);
          }
        }
      } else {
        smoothingCandidate = new SegmentSmoothingCandidate(previousPoint, currentPoint);
        for (int a = 0; a < vectorCount; a++) {
          // only concatenate the solution (don't compute anything)
          val currentSolution = solutionsSoFar.getPartialSolution(a);
          val newSolution = new ArrayList<>(currentSolution.getSolution());
          newSolution.add(smoothingCandidate);
          // Key and cost carry over, so the next smoothed segment still knows each chain's last
          // vector.
          newSolutionsSoFar.put(a, new PartialSolution(newSolution, currentSolution.getSolutionCost()));
        }
      }
      // The map is replaced wholesale, so the next segment reads only this segment's chains.
      solutionsSoFar = new PartialSolutionMap(newSolutionsSoFar);
      smoothingCandidate = null;
      previousPoint = currentPoint;
    }

    if (progressCallback != null) {
      progressCallback.accept(100, 100);
    }

    return solutionsSoFar;
  }

  private boolean isSectionForSmoothing(Set<Integer> segmentsToSmooth, int i) {
    // A null set smooths every segment; otherwise a listed index k smooths segments k and k + 1.
    return segmentsToSmooth == null || segmentsToSmooth.contains(i) || segmentsToSmooth.contains(i - 1);
  }

  public class PartialSolutionMap {

    private final Map<Integer, PartialSolution> solutionsSoFar;

    private PartialSolutionMap() {
      solutionsSoFar = new HashMap<>(vectorCount);
      for (int i = 0; i < vectorCount; i++) {
        // All keys start at cost 0, so the first smoothed segment compares candidate costs alone.
        solutionsSoFar.put(i, PartialSolution.EMPTY);
      }
    }

    private PartialSolutionMap(Map<Integer, PartialSolution> newSolutionsSoFar) {
      solutionsSoFar = newSolutionsSoFar;
    }

    private PartialSolution getPartialSolution(int idx) {
      return solutionsSoFar.get(idx);
    }

    public PartialSolution getBestSolution() {
      return StreamSupport.stream(solutionsSoFar.values()).min(
              (a, b) -> Double.compare(a.solutionCost, b.solutionCost)
      ).orElse(null);
    }

  }

  public static class PartialSolution {
    private static final PartialSolution EMPTY = new PartialSolution(Collections.emptyList(), 0.0);
    private final List<SegmentSmoothingCandidate> solution;
    private final double solutionCost;

    private PartialSolution(List<SegmentSmoothingCandidate> solution, double solutionCost) {
      this.solution = solution;
      this.solutionCost = solutionCost;
    }

    private PartialSolution addCandidate(SegmentSmoothingCandidate newCandidate, double solutionCost) {
      List<SegmentSmoothingCandidate> newSolution = new ArrayList<>(solution);
      newSolution.add(newCandidate);
      return new PartialSolution(newSolution, solutionCost);
    }

    public List<SegmentSmoothingCandidate> getSolution() {
      return solution;
    }

    public double getSolutionCost() {
      return solutionCost;
    }

    public double solutionLength() {
      return StreamSupport.stream(solution).mapToDouble(SegmentSmoothingCandidate::getCurveLength).sum();
    }

    /**
     * Straight segments add 0, since their curvature samples are all 0.
     */
    public double getSolutionCurvature(int startFrom) {
      return IntStreams.range(startFrom, solution.size())
            .mapToObj(solution::get)
            .mapToDouble(SegmentSmoothingCandidate::getSectionCurvature)
            .sum();
    }

    /**
     * Spacing stays at 0.2 unless that would exceed 1000 points. Past that it becomes length /
     * 1000, capped at 1.0. E.g. length 500 gives 2500 points and spacing 0.5; length 3000 gives
     * 1.0.
     */
    public double computeOptimalPointDeltaMeters() {
      // aim for w ~1k points total
      double totalLength = solutionLength();
      int approximatePointCount = (int) (totalLength / MIN_DELTA_POINT_METERS);
      return (approximatePointCount > 1000) ? Math.min(MAX_DELTA_POINT_METERS, totalLength / 1000) : MIN_DELTA_POINT_METERS;
    }

    public List<Pair<DronePositionRecord, Boolean>> buildPath(
            int expectedPointCount,
            Function<DronePositionRecord, DronePositionRecord> additionalMappings
    ) {
      return _buildPathWithPointCap(expectedPointCount, additionalMappings);
    }

    /**
     * Straight segments add only their start record, plus their end on the last segment. Curved
     * ones are sampled CURVATURE_FRACTIONS times. They emit a point at the first sample and
     * whenever the curvature summed since the last kept point reaches the curve's per-point
     * threshold. Only the last segment samples its end, since elsewhere the next segment's first
     * sample is that joint. The flag is true in every pair built here.
     */
    private List<Pair<DronePositionRecord, Boolean>> _buildPathWithPointCap(
            int expectedPointCount,
            Function<DronePositionRecord, DronePositionRecord> afterPointCreate
    ) {
      val newPath = new ArrayList<Pair<DronePositionRecord, Boolean>>();
      int weightSum = 0;
      double overshoot = 0;

      // condition for whether the new point should be added to the list
      val lastAddedPoint = new SingleValue<DronePositionRecord>(null);
      val distanceFilter = (Function<DronePositionRecord, Boolean>) newPoint ->
              (lastAddedPoint.value == null) || lastAddedPoint.value.getPoint().distanceFrom(newPoint.getPoint())
              >= MIN_WAYPOINT_DISTANCE;

      val addPointWithMapping = (BiConsumer<DronePositionRecord, Boolean>)
        (DronePositionRecord point, Boolean isSimulation) -> {
          newPath.add(
                new Pair<>(
                    afterPointCreate == null ? point : afterPointCreate.apply(point),
                    isSimulation
                )
          );
          // Keeps the unmapped point, so spacing is measured before afterPointCreate is applied.
          lastAddedPoint.value = point;
        };

      for (int i = 0; i < solution.size(); i++) {
        SegmentSmoothingCandidate curSegment = solution.get(i);
        if (!curSegment.isSmoothCandidate()) {
          if (distanceFilter.apply(curSegment.getFrom())) {
            addPointWithMapping.accept(curSegment.getFrom(), true);
          }
          if ((i + 1 >= solution.size()) && distanceFilter.apply(curSegment.getTo())) {
            // if we are in the last segment, also add the last point
            addPointWithMapping.accept(curSegment.getTo(), true);
          }
          continue;
        }

        // segment is supposed to be smoothed
        double solutionCurvature = getSolutionCurvature(i);
        double curveCurvature = curSegment.getSectionCurvature();
        // Points still owed are the expected count minus those emitted, plus weightSum. This curve
        // gets its share of the remaining curvature, so curPointDeltaMeters holds a point count.
        // E.g. expected 100, 10 emitted and curvature 2 of 8 give 22.5 points and a threshold of
        // about 0.089 per point.
        double remainingPoints = expectedPointCount + weightSum - newPath.size();
        double curPointDeltaMeters = remainingPoints * (curveCurvature / solutionCurvature);
        double curveCurvaturePerPointDelta = curveCurvature / curPointDeltaMeters;

        int addedSegments = 0;
        int bezierFidelity = (i + 1 < solution.size())
                ? SegmentSmoothingCandidate.CURVATURE_FRACTIONS
                : (SegmentSmoothingCandidate.CURVATURE_FRACTIONS + 1);
        for (int t = 0; t < bezierFidelity; t ++) {
          double bezierT = t / (double) SegmentSmoothingCandidate.CURVATURE_FRACTIONS;
          double curvature = curSegment.computeCurvatureAtFraction(t);
          // overshoot is reset only when a point is kept. A sample rejected by the distance filter
          // lets the next one try, and leftovers carry into the next segment.
          overshoot += curvature;
          if (t == 0 || t == SegmentSmoothingCandidate.CURVATURE_FRACTIONS || overshoot >= curveCurvaturePerPointDelta) {
            val bezierPoint = curSegment.bezierPointAtT(bezierT);
            DronePositionRecord newPoint = buildPoint(bezierPoint, bezierT, curSegment);
            if ((newPoint != null) && distanceFilter.apply(newPoint)) {
              addPointWithMapping.accept(newPoint, true);
              addedSegments++;
              overshoot = 0;
            }
          }
        }
        // Carries the budget gap forward, truncated toward zero; in the example, 20 emitted points
        // add 2.
        weightSum = (int) (weightSum + (curPointDeltaMeters - addedSegments));
      }

      return newPath;
    }

    private DronePositionRecord buildPoint(Point gpsPosition, double bezierT, SegmentSmoothingCandidate curSegment) {
      if (gpsPosition == null) {
        return null;
      }
      return new DronePositionRecord(
          gpsPosition.asPoint3d(),
          computeYaw(bezierT, curSegment, true),
          computeGimbal(bezierT, curSegment, true)
      );
    }

    private Yaw computeYaw(double bezierT, SegmentSmoothingCandidate curSegment, boolean curve) {
      Yaw fromYaw = curSegment.getFrom().getYaw();
      Yaw toYaw = curSegment.getTo().getYaw();

      if (fromYaw == null || toYaw == null) {
        // unusual situation
        return Yaw.Companion.getNORTH();
      }
      if (curve) {
        // 2t³ − 3t² + 1 falls from 1 to 0 with flat ends, so delta eases the turn in and out; at t
        // = 0.5 delta is 0.5.
        double weight = 2 * Math.pow(bezierT, 3) - 3 * Math.pow(bezierT, 2) + 1;
        double delta = 1 - weight;
        double angleDiff = Math.abs(fromYaw.diff(toYaw)) * delta;
        double fromAngle = fromYaw.getClockwiseFromNorthDegrees();
        double toAngle = toYaw.getClockwiseFromNorthDegrees();

        // Turns the side that is under 180 degrees: from 350 to 10 the gap of 340 exceeds 180, so
        // angleDiff is added.
        return (fromAngle <= toAngle)
              ? ((toAngle - fromAngle > 180) ? (new Yaw(fromAngle - angleDiff)) : (new Yaw(fromAngle + angleDiff)))
              : ((fromAngle - toAngle > 180) ? (new Yaw(fromAngle + angleDiff)) : (new Yaw(fromAngle - angleDiff)));
      } else {
        return Yaw.weightedAverageYaw(fromYaw, toYaw, bezierT);
      }
    }

    private GimbalOrientation computeGimbal(double bezierT, SegmentSmoothingCandidate curSegment, boolean curve) {
      GimbalOrientation fromGimbal = curSegment.getFrom().getGimbalOrientation();
      GimbalOrientation toGimbal = curSegment.getTo().getGimbalOrientation();

      if (fromGimbal == null || toGimbal == null) {
        return new GimbalOrientation(GimbalPitch.Companion.getHORIZONTAL());
      }

      if (curve) {
        double fromPitch = fromGimbal.getPitch().getPitchDegreesLookingFromRight();
        double toPitch = toGimbal.getPitch().getPitchDegreesLookingFromRight();

        // (2x^3 - 3x^2 + 1) is a smooth curve for interpolating gimbal pitch or yaw values
        double weight = 2 * Math.pow(bezierT, 3) - 3 * Math.pow(bezierT, 2) + 1;
        double delta = 1 - weight;
        double angleDiff = Math.abs(fromPitch - toPitch) * delta;

        // E.g. from 0 to 90 at t = 0.5 this gives 45, before rounding and negation.
        double newPitch =
                (fromPitch <= toPitch) ? (fromPitch + angleDiff) : (fromPitch - angleDiff);

        return new GimbalOrientation(new GimbalPitch((int) -Math.round(newPitch)));

      } else {
        return GimbalOrientation.weightedAverageGimbal(fromGimbal, toGimbal, bezierT);
      }
    }
  }


  private static final double MAX_DELTA_POINT_METERS = 1.0;
  private static final double MIN_DELTA_POINT_METERS = 0.2;

}
