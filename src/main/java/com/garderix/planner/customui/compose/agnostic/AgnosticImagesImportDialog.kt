package com.garderix.planner.customui.compose.agnostic

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.customui.theme.failureStatusVariant
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState

@Composable
fun AgnosticImagesImportDialog(
    modifier: Modifier = Modifier,
    state: AgnosticImagesImportState,
    cancelImagesImport: () -> Unit,
) {
    // Configuration is read once here and passed down rather than looked up again in each child.
    val configuration = LocalConfiguration.current
    // rememberSaveable keeps an open close prompt showing after a configuration change such as
    // rotation.
    val showClosePrompt = rememberSaveable { mutableStateOf(false) }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's modifier sizes the overlay Surface, not the outer Box, which stays at its
        // content size.
        Surface(
            modifier = modifier,
            color = MaterialTheme.extendedColorScheme.backgroundOverlay,
        ) {
            agnosticImagesImportBody(
                configuration = configuration,
                state = state,
                showClosePrompt = showClosePrompt,
                cancelImagesImport = cancelImagesImport,
            )
        }

        // The prompt is the last child of the Box, so it draws above the overlay Surface instead
        // of beside it.
        if (showClosePrompt.value) {
            val title = stringResource(R.string.close_smart_matching)
            val text = stringResource(R.string.close_smart_matching_description)
            val confirm = stringResource(R.string.close)
            val cancel = stringResource(R.string.cancel)
            ConfirmationDialog(
                title = title,
                text = text,
                confirmButton = confirm,
                cancelButton = cancel,
                confirmButtonContainerColor = MaterialTheme.extendedColorScheme.onFailureStatus,
                confirmButtonContentColor = failureStatusVariant,
                onConfirm = { confirmCloseImagesImport(state, cancelImagesImport, showClosePrompt) },
                onCancel = { dismissCloseImagesImportPrompt(showClosePrompt) },
            )
        }
    }
}

@Composable
private fun agnosticImagesImportBody(
    configuration: Configuration,
    state: AgnosticImagesImportState,
    showClosePrompt: MutableState<Boolean>,
    cancelImagesImport: () -> Unit,
) {
    // Filling the overlay and centring keeps the rounded card in the middle whatever its content
    // size.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.background,
        ) {
            agnosticImagesImportDetails(
                configuration = configuration,
                state = state,
                showClosePrompt = showClosePrompt,
                cancelImagesImport = cancelImagesImport,
            )
        }
    }
}

// Shows the confirmation prompt first when the import asks for it, otherwise cancels right away.
private fun onCancelImagesImportClick(
    state: AgnosticImagesImportState,
    cancelImagesImport: () -> Unit,
    showClosePrompt: MutableState<Boolean>,
) {
    // An import that cannot be cancelled ignores the click, so the prompt never opens and the
    // callback never runs for it.
    if (!state.canCancelAgnosticImagesImport) return
    if (state.isPromptNeededToCancelAgnosticImagesImport) {
        showClosePrompt.value = true
    } else {
        cancelImagesImport.invoke()
    }
}
