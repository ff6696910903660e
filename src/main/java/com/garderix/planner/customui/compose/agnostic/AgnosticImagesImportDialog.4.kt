package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState

// Lays out the clusters-found text, the cluster list, the unmatched-clusters alert,
// the cancel and save buttons and the loading overlay.
@Composable
private fun Summary(
    modifier: Modifier = Modifier,
    summary: AgnosticImagesImportState.Summary,
    cancelImagesImport: () -> Unit,
) {
    // rememberSaveable keeps the alert-tapped flag across configuration changes, so a rotation
    // does not change what onSave receives.
    val alertDialog = rememberSaveable {
        mutableStateOf(false)
    }

    Box {
        Column(
            modifier = modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The count picks the plural form and is also the formatted number, e.g. 1 gives the
            // singular text.
            Text(
                text = pluralStringResource(
                    id = R.plurals.clusters_found,
                    count = summary.clustersFoundResult.totalClusters,
                    summary.clustersFoundResult.totalClusters
                ),
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.bodySmall
            )
            // weight(1f) gives the list the height left over, keeping the divider and buttons at
            // the bottom.
            LazyColumn(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 8.dp)
                    .fillMaxWidth()
                    .weight(1.0f),
            ) {
                for (i in 0 until summary.clustersFoundResult.totalClusters) {
                    // Index-based keys are unique per cluster; with zero clusters the list is
                    // empty.
                    item("summary-cluster-$i") {
                        ButtonCompose(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp),
                            text = "Cluster $i ",
                            story = false,
                            containerColor = Color.Transparent,
                            contentColor = Color.Transparent,
                        ) {
                        }
                    }
                }
            }
            // The alert, and so the only way to set the flag, appears only when at least one
            // cluster is unmatched.
            if (summary.clustersFoundResult.notMatchedClusters > 0) {
                InfoAlert(
                    modifier = Modifier.fillMaxWidth(),
                    text = pluralStringResource(
                        R.plurals.number_of_clusters_cannot_be_matched,
                        summary.clustersFoundResult.notMatchedClusters,
                        summary.clustersFoundResult.notMatchedClusters
                    )
                ) {
                    alertDialog.value = true
                }
            }
            // Cancel and save are not composed while loading, so neither can fire during the load.
            if (summary.isLoading.not()) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.extendedColorScheme.divider,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    ButtonCompose(
                        modifier = Modifier.weight(1.0f),
                        text = stringResource(R.string.cancel),
                        containerColor = MaterialTheme.colorScheme.background,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        onClick = { cancelImagesImport() }
                    )
                    ButtonCompose(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .weight(1.0f),
                        text = stringResource(R.string.save),
                    ) {
                        // Passes true only if the unmatched-clusters alert was tapped in this
                        // screen's saved state; nothing shown here resets it to false.
                        summary.onSave(alertDialog.value)
                    }
                }
            }
        }
        if (summary.isLoading) {
            // Remembered so the same source is reused across recompositions instead of being
            // recreated each time.
            val interactionSource = remember { MutableInteractionSource() }
            // Drawn after the Column inside the same Box, so this layer sits on top; the no-op
            // clickable consumes taps so nothing underneath reacts while loading.
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    onClick = {},
                    indication = null,
                )) {
                DroneFlyingLoading(Modifier, null, null)
            }
        }
    }
}
