/*
 * Prices a path's entry, exit and every link between elements.
 */
package com.garderix.core.planner.parametric.dynprog;

public interface DynProgScoringFunction<T extends DynProgElement> {
  double entryPrice(T point);

  double exitPrice(T point);

  double connectionPrice(T p1, T p2);
}
