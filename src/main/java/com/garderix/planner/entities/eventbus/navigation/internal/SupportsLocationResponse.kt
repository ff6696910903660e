/*
 * Contract for destinations that can be recreated carrying a picked location, which may be null.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.shared.entities.Point2d

internal interface SupportsLocationResponse {
    fun createWithLocationResponse(location: Point2d?): InternalDestination
}
