package com.garderix.core.planner.parametric.dynprog;

import java.util.List;

/**
 * Implements dynamic programming column element in  a list.
 */
public interface DynProgColumn<T extends DynProgElement> {
  /**
   * An empty list contributes no path for this column.
   */
  List<T> getElements();
}
