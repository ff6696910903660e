/*
 * Marks an iterable source of candidate points for one search.
 */
package com.garderix.core.planner.parametric.oa;

public interface ObstacleCandidatePointIterator extends Iterable<ObstacleAvoidingCandidatePoint> {
}
