/*
 * Shows the given inspection findings in a vertically scrolling list, one
 * InspectionFindingForAssetItem row each, and turns a row's delete tap into an onDeleteClick call
 * with that row's finding.
 */
package com.garderix.planner.customui.inspectioncontrols

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garderix.planner.entities.inspectionstandard.InspectionFinding

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InspectionFindingsList(
    findings: List<InspectionFinding>,
    onDeleteClick: (InspectionFinding) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()

    // Providing null for the overscroll configuration turns off the overscroll effect for this
    // list alone.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyColumn(
            state = listState,
            modifier = modifier
                .padding(horizontal = 16.dp, vertical = 5.dp)
        ) {
            // No key is given, so rows are tracked by position; each row's delete lambda captures
            // its own finding.
            items(
                items = findings
            ) { finding ->
                InspectionFindingForAssetItem(
                    finding = finding,
                    onDeleteClick = { onDeleteClick(finding) }
                )
            }
        }
    }
}
