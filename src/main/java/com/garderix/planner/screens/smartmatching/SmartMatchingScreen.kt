package com.garderix.planner.screens.smartmatching

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.ConfirmationDialog
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.customui.theme.failureStatusVariant
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState

private const val IMAGES_SOURCE_TYPE_ROW_SIZE = 3

@Composable
fun SmartMatchingScreen(modifier: Modifier = Modifier, state: AgnosticImagesImportState, cancelImagesImport: () -> Unit) {
    val configuration = LocalConfiguration.current
    // rememberSaveable keeps an open confirmation dialog open across configuration changes such as
    // rotation.
    var showCancelDialog by rememberSaveable { mutableStateOf(false) }

    // Cancelling either asks for confirmation first or cancels right away
    fun onCancelImagesImportClick() {
        // When cancelling is not allowed, the click is ignored and no dialog opens.
        if (state.canCancelAgnosticImagesImport) {
            if (state.isPromptNeededToCancelAgnosticImagesImport) {
                showCancelDialog = true
                return
            }
            cancelImagesImport()
        }
    }

    // Only the first step marked CURRENT supplies the titles.
    val currentStep = state.stepperState.steps.firstOrNull {
        it.status == AgnosticImagesImportState.StepperState.Status.CURRENT
    }
    // Step number and step title while importing, only the result title once finished
    val titles: Pair<String?, String>? = when {
        currentStep != null -> stringResource(R.string.step_with_number, currentStep.state.stepIndex) to
            stringResource(currentStep.state.textResId)
        state is AgnosticImagesImportState.Outro -> null to
            stringResource(if (state.isSuccessful) R.string.success else R.string.failure)
        else -> null
    }

    // With no current step and no Outro state, no screen content is drawn, though the dialog below
    // can still show.
    if (titles != null) {
        Surface(
            color = MaterialTheme.extendedColorScheme.screenBackground
        ) {
            smartMatchingScreenContent(modifier, state, configuration, titles, ::onCancelImagesImportClick)
        }
    }

    if (showCancelDialog) {
        ConfirmationDialog(
            titleResId = stringResource(R.string.close_smart_matching),
            descriptionResId = stringResource(R.string.close_smart_matching_description),
            confirmationTextResId = stringResource(R.string.close),
            dismissTextResId = stringResource(R.string.cancel),
            onConfirmationContainerColor = MaterialTheme.extendedColorScheme.onFailureStatus,
            onConfirmationContentColor = failureStatusVariant,
            onConfirm = {
                showCancelDialog = false
                if (state.canCancelAgnosticImagesImport) {
                    // The flag is read again on confirm because the import state may change while
                    // the dialog is open. If cancelling is no longer allowed, confirming only
                    // closes the dialog.
                    cancelImagesImport()
                }
            },
            onCancel = {
                showCancelDialog = false
            }
        )
    }
}
