/*
 * Subclasses supply a score and a comparator in which a negative result means the first score is
 * better. Execute probes every direction one centimetre from the current point and picks the best
 * one. It then searches a halving step length along that direction, and stops once a round no
 * longer improves the score. All scoring goes through evaluateScore.
 */
package com.garderix.core.common.algorithms.steepestdescent;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Yaw;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Util class to allow finding optimum of given score function by repeatedly shifting a point
 * in the best of the directions tried with an angle step of 5 degrees.
 */
public abstract class SteepestDescentUtil {
    private final Comparator<Double> scoreComparator;

    private static final double MIN_MOVEMENT_METERS = 0.01;
    private static final double MAX_MOVEMENT_METERS = 1000.0;

    protected SteepestDescentUtil(Comparator<Double> scoreComparator) {
        this.scoreComparator = scoreComparator;
    }

    protected Pair<Point, Double> execute(Point startingPoint) {
        double currentScore = evaluateScore(startingPoint);
        Point currentPoint = startingPoint;
        // Null marks the first pass; after that it holds the previous round's candidate, which is
        // adopted only because the loop condition found it better.
        Pair<Point, Double> currentPointWithScore = null;
        do {
            if (currentPointWithScore != null) {
                currentPoint = currentPointWithScore.getFirst();
                currentScore = currentPointWithScore.getSecond();
            }
            currentPointWithScore = findBetterPoint(currentPoint, currentScore);
        } while (currentPointWithScore != null && scoreComparator.compare(currentPointWithScore.getSecond(), currentScore) < 0);
        // The last candidate failed the test, so the last accepted point is returned instead.
        return new Pair<>(currentPoint, currentScore);
    }

    private Pair<Point, Double> findBetterPoint(Point point, double score) {
        double bestDirectionScore = 0;
        Point bestDirection = null;
        for (int i = 0; i < Yaw.Companion.getFIVE_DEGREE_YAW_VECTORS().size(); i++) {
            // try all directions (with angle step of 5 degrees)
            Point direction = UtilsKt.asPoint(Yaw.Companion.getFIVE_DEGREE_YAW_VECTORS().get(i));
            final double tmpScore = movePointInDirection(point, direction, MIN_MOVEMENT_METERS).getSecond();
            // The null check takes the first direction whatever its score, so the initial 0 is
            // never compared.
            if (bestDirection == null || scoreComparator.compare(tmpScore, bestDirectionScore) < 0) {
                bestDirectionScore = tmpScore;
                bestDirection = direction;
            }
        }

        if (scoreComparator.compare(score, bestDirectionScore) > 0) {
            // found direction from different point is better than from the current point => shift that direction
            return findBestDistanceForShift(point, bestDirection);
        } else {
            // current point is better than any point in any direction
            return null;
        }
    }

    private Pair<Point, Double> findBestDistanceForShift(Point point, Point direction) {
        // Distances halve from 1000 m (500, 250, ...) while each shorter step scores no worse than
        // the longer one; after 17 halvings the upper bound drops below 0.01 m.
        double lowerBound = 0, upperBound = MAX_MOVEMENT_METERS;
        Pair<Point, Double> pointWithBestScore = movePointInDirection(point, direction, upperBound);
        Pair<Point, Double> tmpPointWithBestScore = null;
        do {
            if (tmpPointWithBestScore != null) {
                upperBound = lowerBound;
                pointWithBestScore = tmpPointWithBestScore;
            }
            lowerBound = upperBound / 2;
            tmpPointWithBestScore = movePointInDirection(point, direction, lowerBound);
        } while (scoreComparator.compare(tmpPointWithBestScore.getSecond(), pointWithBestScore.getSecond()) <= 0 && upperBound > MIN_MOVEMENT_METERS);
        // Keeps the shorter step if it was still no worse, as when the bound ran out, else the
        // last step before the score worsened; execute rejects a result worse than the start.
        if (scoreComparator.compare(tmpPointWithBestScore.getSecond(), pointWithBestScore.getSecond()) <= 0) {
            return tmpPointWithBestScore;
        }
        return pointWithBestScore;
    }

    private Pair<Point, Double> movePointInDirection(Point point, Point direction, double distanceMeters) {
        Point newPoint = point.add(direction.multiply(distanceMeters));
        return new Pair<>(newPoint, evaluateScore(newPoint));
    }

    protected abstract double evaluateScore(Point point);
}
