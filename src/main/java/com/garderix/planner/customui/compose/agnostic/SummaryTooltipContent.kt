/*
 * Renders a plain tooltip in the theme's failure status colors. It lists each folder of an
 * incorrectly matched cluster with its image count, one per line under a "Folders:" heading.
 */
package com.garderix.planner.customui.compose.agnostic

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClusterInfo

@OptIn(ExperimentalMaterial3Api::class)
internal class SummaryTooltipContent(
    private val info: ClusterInfo
) {

    @Composable
    fun TooltipScope.Content() {
        PlainTooltip(
            containerColor = MaterialTheme.extendedColorScheme.failureStatus
        ) {
            // The cast requires matchingCorrectness to be Incorrect; any other value throws
            // ClassCastException, so this content may only be shown for incorrect clusters.
            val folders = (info.matchingCorrectness as ClusterInfo.MatchingCorrectness.Incorrect).folders
            Text(
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                text = "Folders:\n" + folders.joinToString(
                    separator = "\n",
                    transform = { folderInfo -> "${folderInfo.name} - ${folderInfo.imagesNumber}" }
                ),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.extendedColorScheme.onFailureStatus
            )
        }
    }
}
