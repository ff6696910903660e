/*
 * Wraps the list of fly zones that belong to one warning.
 */
package com.garderix.core.common.entities

import com.garderix.core.common.entities.flyzones.FlyZoneInfo

data class FlyZonesWarningState(
    val zones: List<FlyZoneInfo>
)
