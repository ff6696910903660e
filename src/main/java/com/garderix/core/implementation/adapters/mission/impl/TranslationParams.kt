/*
 * Value pair of liftoff and landing Position3d, compared structurally as a data class.
 */
package com.garderix.core.implementation.adapters.mission.impl

import com.garderix.core.common.entities.geo.Position3d

data class TranslationParams(
    val liftoffPosition: Position3d,
    val landingPosition: Position3d,
)
