package com.garderix.planner.screens.smartmatching

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.InfoAlert
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState

// Summary section: the list of found clusters and the alert for clusters that could not be matched.
@Composable
private fun summaryContent(
    modifier: Modifier,
    summary: AgnosticImagesImportState.Summary,
    state: MutableState<ChooseYesNoDialogState>,
) {
    // The vertical padding sits on a fresh Modifier, so it applies whatever modifier the caller
    // passes, and the caller's modifier only reaches the inner Column.
    Box(modifier = Modifier.padding(vertical = 16.dp)) {
        Column(modifier = modifier.fillMaxSize()) {
            // The count is passed twice: the first picks the plural form and the second fills the
            // number into the text.
            Text(
                text =
                    pluralStringResource(
                        id = R.plurals.clusters_found,
                        summary.clustersFoundResult.totalClusters,
                        summary.clustersFoundResult.totalClusters,
                    ),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.bodySmall,
            )
            // weight(1f) lets the list take only the height left in the column, so a long cluster
            // list scrolls instead of pushing the alert below off screen.
            LazyColumn(
                modifier =
                    Modifier
                        .padding(top = 6.dp, bottom = 8.dp)
                        .fillMaxWidth()
                        .weight(1f),
            ) {
                items(summary.clustersFoundResult.clusterInfos) { clusterInfo ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(text = clusterInfo.name, style = MaterialTheme.typography.bodyLarge)
                    }
                }
            }
            // The alert shows only for a positive count, so zero unmatched clusters leaves just
            // the list.
            if (summary.clustersFoundResult.notMatchedClusters > 0) {
                // The alert content gets the same dialog state the caller holds.
                InfoAlert(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    text =
                        pluralStringResource(
                            id = R.plurals.number_of_clusters_cannot_be_matched,
                            summary.clustersFoundResult.notMatchedClusters,
                            summary.clustersFoundResult.notMatchedClusters,
                        ),
                    content = { summaryAlertContent(state) },
                )
            }
        }
    }
}
