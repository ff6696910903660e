/*
 * A findings menu is either Hidden or Visible for one asset, carrying its findings plus dismiss,
 * add and delete callbacks.
 */
package com.garderix.planner.entities.inspectionstandard

sealed class FindingsMenuState {
    data class Visible(
        val assetGuid: String,
        val findings: List<InspectionFinding>,
        val onDismiss: () -> Unit,
        val onAddFinding: () -> Unit,
        val onDeleteFinding: (InspectionFinding) -> Unit
    ) : FindingsMenuState()

    data object Hidden : FindingsMenuState()
}
