/*
 * Pairs an areas GUID set with the selected option strings.
 */
package com.garderix.planner.entities

import com.garderix.shared.entities.AreasGuidSet

data class AreaSelection(
    val areasGuidSet: AreasGuidSet,
    val selectedOptions: List<String>
)
