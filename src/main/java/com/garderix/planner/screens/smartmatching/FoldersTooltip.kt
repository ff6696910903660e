/*
 * Renders a plain tooltip in the failure-status colors. Under a "Folders:" heading it lists each
 * folder of an incorrect matching on its own line, with the folder name and its image count. As a
 * TooltipScope extension, it can only be called inside a tooltip slot.
 */
package com.garderix.planner.screens.smartmatching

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
@Composable
fun TooltipScope.FoldersTooltip(
    info: ClusterInfo
) {
    PlainTooltip(
        containerColor = MaterialTheme.extendedColorScheme.failureStatus,
    ) {
        Text(
            text = "Folders:\n" + (info.matchingCorrectness as ClusterInfo.MatchingCorrectness.Incorrect).folders.joinToString("\n") {
                it.name + " - " + it.imagesNumber
            },
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = MaterialTheme.extendedColorScheme.onFailureStatus,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
