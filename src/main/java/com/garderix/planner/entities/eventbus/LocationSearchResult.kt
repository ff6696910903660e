/*
 * Event carrying a GeoBounds value, and its equality relies on GeoBounds' own equals.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.planner.services.eventbus.Event

data class LocationSearchResult(val geoBounds: GeoBounds): Event()
