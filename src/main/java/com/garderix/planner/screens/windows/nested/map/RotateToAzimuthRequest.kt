/*
 * Immutable request value carrying a single Float azimuth for rotation.
 */
package com.garderix.planner.screens.windows.nested.map

import com.garderix.planner.entities.Appliable

data class RotateToAzimuthRequest(val azimuth: Float) : Appliable()
