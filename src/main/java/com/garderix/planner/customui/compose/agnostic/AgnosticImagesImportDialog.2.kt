package com.garderix.planner.customui.compose.agnostic

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.utils.conditional

@Composable
private fun AgnosticImagesImportDialogContent(configuration: Configuration, step: AgnosticImagesImportState, setCancelDialogVisible: MutableState<Boolean>, onDone: () -> Unit) {
    // The dialog's size depends on the screen orientation
    val dialogModifier = Modifier
        .conditional(configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Any orientation other than portrait or landscape matches neither branch, leaving the
            // dialog unsized apart from the padding.
            fillMaxWidth(0.9f)
                .fillMaxHeight(0.7f)
        }
        .conditional(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fillMaxWidth(0.4f)
                .fillMaxHeight(0.9f)
        }
        .padding(16.dp)
    // Padding comes after the fractional size, so it insets the content within that size.
    Column(
        modifier = dialogModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box stacks the title and the full-width row on top of each other, so the close icon
        // sits at the right edge on the title's line.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            Text(
                style = MaterialTheme.typography.headlineMedium,
                text = stringResource(R.string.agnostic_images_import_dialog_title)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_close_small_black),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        onCancelImagesImportClick(step, onDone, setCancelDialogVisible)
                    },
                    tint = MaterialTheme.colorScheme.onBackground
                )
            }
        }
        AgnosticImagesImportStepper(
            modifier = Modifier
                .padding(top = 12.dp),
            step = step
        )
        // Summary and Outro finish through the same handler as the close icon.
        when (step) {
            is AgnosticImagesImportState.SelectingParameters -> SelectingParameters(parameters = step)
            is AgnosticImagesImportState.ImportingImages -> ImportingImages(images = step)
            is AgnosticImagesImportState.Summary -> Summary(summary = step) {
                onCancelImagesImportClick(step, onDone, setCancelDialogVisible)
            }
            is AgnosticImagesImportState.Outro -> Outro(outro = step) {
                onCancelImagesImportClick(step, onDone, setCancelDialogVisible)
            }
        }
    }
}

/**
 * Only calls onDone when the current step allows cancelling, but always clears the flag, so the
 * confirmation closes even when the import keeps running.
 */
private fun dismissImagesImport(step: AgnosticImagesImportState, onDone: () -> Unit, onPermissionDialogResult: MutableState<Boolean>) {
    val canDismiss = step.canCancelAgnosticImagesImport
    if (canDismiss) {
        onDone()
    }
    onPermissionDialogResult.value = false
}

/**
 * Clears the flag without calling onDone, so the import continues at its current step.
 */
private fun hideCancelConfirmDialog(onPermissionDialogResult: MutableState<Boolean>) {
    onPermissionDialogResult.value = false
}
