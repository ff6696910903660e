package com.garderix.planner.screens.smartmatching

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.InfoAlert
import com.garderix.planner.customui.compose.screenutils.ScreenPanel
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState

/**
 * Checkbox and label row that writes straight into the caller's state; a tap anywhere on the row
 * flips it.
 */
@Composable
private fun CanCreateNewAssetsChoice(
    state: MutableState<Boolean>,
) {
    // Remembered so the row and the checkbox keep one shared source across recompositions; a new
    // instance each time would drop pressed state mid-gesture.
    val interactionSource = remember { MutableInteractionSource() }
    // Unbounded with a 20dp radius, so the ripple spreads past the 14dp box, which draws at 0.7
    // scale.
    val ripple = ripple(bounded = false, radius = 20.dp)

    val onCreateNewAssetsChecked: (Boolean) -> Unit = { state.value = it }
    // Reads state.value at click time, so each tap flips whatever value is current.
    val switchChecked = { onCreateNewAssetsChecked(!state.value) }

    Row(
        modifier = Modifier
            .fillMaxHeight()
            .clickable(interactionSource = interactionSource, indication = null, onClick = switchChecked),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = state.value,
            onCheckedChange = { onCreateNewAssetsChecked(it) },
            // Shares the row's interaction source so the ripple shows on the checkbox; the row does the toggling.
            modifier = Modifier
                .size(14.dp)
                .scale(0.7f)
                .clickable(interactionSource = interactionSource, indication = ripple, onClick = {}),
            colors = CheckboxDefaults.colors().copy(
                checkedBorderColor = MaterialTheme.extendedColorScheme.onAlertInfo,
                checkedBoxColor = MaterialTheme.extendedColorScheme.onAlertInfo,
                uncheckedBorderColor = MaterialTheme.extendedColorScheme.onAlertInfo
            )
        )


        Text(
            modifier = Modifier.padding(start = 6.dp),
            text = stringResource(R.string.create_new_assets),
            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
            color = MaterialTheme.extendedColorScheme.onAlertInfo,
            textDecoration = TextDecoration.Underline
        )
    }
}

@Composable
private fun ImportingImages(
    modifier: Modifier = Modifier,
    images: AgnosticImagesImportState.ImportingImages,
) {
    ScreenPanel(
        modifier = modifier
            .padding(top = 8.dp)
            .fillMaxSize()
    ) {
        // The same progress value fills the percent text and drives the loader, so the two always
        // agree.
        DroneFlyingLoading(
            message = stringResource(R.string.assigning_images_percents, images.progress),
            progress = images.progress
        )

        // Pinned to the bottom of the panel, over the loader.
        InfoAlert(
            modifier = Modifier.align(Alignment.BottomCenter),
            message = stringResource(R.string.agnostic_images_import_alert_processing_images)
        )
    }
}
