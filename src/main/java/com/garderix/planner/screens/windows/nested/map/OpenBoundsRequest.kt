/*
 * Immutable request pairing geographic bounds with a flag for adding padding around them.
 */
package com.garderix.planner.screens.windows.nested.map

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.planner.entities.Appliable

data class OpenBoundsRequest(val bounds: GeoBounds, val addBoundsPadding: Boolean) : Appliable()
