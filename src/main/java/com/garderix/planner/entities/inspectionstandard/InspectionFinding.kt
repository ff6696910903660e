/*
 * Holds one finding's area type, applied standard and whether deletion is allowed.
 */
package com.garderix.planner.entities.inspectionstandard

import com.garderix.planner.entities.database.Standard
import com.garderix.shared.entities.AreaType

data class InspectionFinding(
    val id: String,
    val type: AreaType,
    val standard: Standard,
    val canDelete: Boolean
) {
    /**
     * Read from the standard on every access, not stored.
     */
    val description: String get() = standard.description
}
