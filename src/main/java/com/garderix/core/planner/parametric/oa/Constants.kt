/*
 * Fallback horizontal and vertical lens angles, with horizontal 75.0 wider than vertical 55.0.
 */
package com.garderix.core.planner.parametric.oa

const val DEFAULT_HORIZONTAL_LENS_ANGLE = 75.0

const val DEFAULT_VERTICAL_LENS_ANGLE = 55.0
