/*
 * Collects the current selection: areas plus optional liftoff, landing and facade details.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.SelectedArea

/**
 * Every field defaults to empty or null, so SelectionInfo() holds no selection.
 */
data class SelectionInfo (
    val selectedAreas: Set<SelectedArea> = setOf(),
    val liftoffInfo: LiftoffInfo? = null,
    val landingInfo: LandingInfo? = null,
    val facade: FacadeInfo? = null,
)
