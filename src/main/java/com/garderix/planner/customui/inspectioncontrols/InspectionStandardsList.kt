/*
 * Shows one scrolling, padded, full-height column holding either the inspection standards or the
 * past findings, chosen by mode, and passes a tapped row's item to the matching callback.
 */
package com.garderix.planner.customui.inspectioncontrols

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garderix.planner.entities.inspectionstandard.FindingSelectionMenuMode
import com.garderix.planner.entities.inspectionstandard.InspectionFinding
import com.garderix.planner.entities.inspectionstandard.InspectionStandard

@Composable
fun InspectionStandardsList(
    mode: FindingSelectionMenuMode,
    standards: List<InspectionStandard>,
    findingsHistory: List<InspectionFinding>,
    onStandardClick: (InspectionStandard) -> Unit,
    onFindingClick: (InspectionFinding) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .fillMaxHeight(),
    ) {
        // Only one list is used per mode: NEW_SELECTION ignores findingsHistory and HISTORY
        // ignores standards, so an empty chosen list leaves the column blank.
        when (mode) {
            FindingSelectionMenuMode.NEW_SELECTION -> {
                // No key is given, so rows are tracked by position in the list.
                items(standards) { standard ->
                    InspectionStandardItem(standard) { onStandardClick(standard) }
                }
            }

            FindingSelectionMenuMode.HISTORY -> {
                items(findingsHistory) { finding ->
                    InspectionFindingItem(finding) { onFindingClick(finding) }
                }
            }
        }
    }
}
