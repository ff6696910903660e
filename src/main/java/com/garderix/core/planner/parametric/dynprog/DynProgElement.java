package com.garderix.core.planner.parametric.dynprog;

/**
 * Implements element in a dynamic programming column in a list.
 */
public interface DynProgElement {

}
