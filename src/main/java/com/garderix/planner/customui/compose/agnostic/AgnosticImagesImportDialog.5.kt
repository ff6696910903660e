package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState

// Excerpt of the agnostic images import dialog. This part covers the clusters
// summary list with its create-new-assets checkbox, and the overlay shown while
// images are being imported. The remaining members live in the rest of the file.
@Composable
private fun Summary(
    agnosticImagesImportState: AgnosticImagesImportState.Summary,
    onCancel: () -> Unit,
) {
    // Starts unchecked on each new composition of this summary. The value lives only here until
    // the import button reads it.
    var isChecked by remember { mutableStateOf(false) }
    Column {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(18.dp),
            modifier = Modifier.vShadowedPanel()
        ) {
            // With no cluster infos the list renders empty, and the import button stays available.
            items(agnosticImagesImportState.clustersFoundResult.clusterInfos) { clusterInfo ->
                ClusterInfoItem(clusterInfo)
            }
        }
        // The row and the checkbox share this source, so a press anywhere on the row draws the
        // checkbox's unbounded 20dp ripple; the row itself sets no indication.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        // Both the row click and the checkbox route through this one handler, so either path
        // updates the same state.
        val onCheckedChange: (Boolean) -> Unit = { isChecked = it }
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .clickable(
                    indication = null,
                    interactionSource = interactionSource,
                ) {
                    onCheckedChange(!isChecked)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 14dp size and 0.7 scale shrink the checkbox. The unbounded ripple still reaches
            // past that box, and its empty onClick only serves to show it.
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .size(14.dp)
                    .scale(0.7f)
                    .clickable(
                        indication = ripple(radius = 20.dp, bounded = false),
                        interactionSource = interactionSource,
                        onClick = {}
                    ),
                colors = CheckboxDefaults.colors().copy(
                    checkedBorderColor = MaterialTheme.extendedColorScheme.onAlertInfo,
                    checkedBoxColor = MaterialTheme.extendedColorScheme.onAlertInfo,
                    uncheckedBorderColor = MaterialTheme.extendedColorScheme.onAlertInfo,
                )
            )
            Text(
                text = stringResource(R.string.create_new_assets),
                modifier = Modifier.padding(start = 6.dp),
                style = MaterialTheme.typography.bodySmall.copy(
                    fontWeight = FontWeight.Medium
                ),
                color = MaterialTheme.extendedColorScheme.onAlertInfo,
                textDecoration = TextDecoration.Underline,
            )
        }
        Row {
            // Cancel leaves the checkbox choice unreported.
            TextButton(onClick = { onCancel() }) {
                Text(text = stringResource(R.string.cancel))
            }
            // The checkbox choice is only reported once the user confirms
            Button(onClick = { agnosticImagesImportState.onCreateNewAssetsChoiceMade(isChecked) }) {
                Text(text = stringResource(R.string.import_images))
            }
        }
    }
}

@Composable
private fun ImportingImages(
    modifier: Modifier = Modifier,
    state: AgnosticImagesImportState.ImportingImages
) {
    Box(modifier = modifier.fillMaxSize()) {
        // The same progress value fills the label's format argument and drives the percent
        // display.
        DroneFlyingLoading(
            text = stringResource(R.string.assigning_images_percents, state.progress),
            percents = state.progress
        )
        // The Box stacks children, so this alert is drawn over the bottom edge of the loading
        // view.
        InfoAlert(
            modifier = Modifier.align(Alignment.BottomCenter),
            text = stringResource(R.string.agnostic_images_import_alert_processing_images)
        )
    }
}
