/*
 * Draws the image import dialog as a full-screen overlay and shows one body per step, chosen by
 * the subtype of AgnosticImagesImportState. The state object carries both the data and the
 * callbacks, so the screens forward user input to it and keep only small local flags. A saveable
 * showClosePrompt flag is created at the top and passed down. The header close icon and the
 * Summary and Outro buttons all go through onCancelImagesImportClick, which either cancels at once
 * or raises the flag. The confirmation dialog then clears the flag through dismissImagesImport or
 * hideCancelConfirmDialog. Previews at the end render each step inside DHTheme.
 */
package com.garderix.planner.customui.compose.agnostic

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.R
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.customui.theme.failureStatusVariant
import com.garderix.planner.customui.theme.getExtendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType
import com.garderix.planner.utils.conditional

/**
 * Stacks the step content on an overlay Surface and, above it in the same Box, the close
 * confirmation. The caller's modifier is applied to the overlay Surface, not to the outer Box, so
 * any size passed in limits the overlay.
 */
@Composable
fun AgnosticImagesImportDialog(
    modifier: Modifier = Modifier,
    state: AgnosticImagesImportState,
    cancelImagesImport: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    // Saveable, so an open close prompt survives rotation. The same MutableState is passed down so
    // that click handlers deep in the content can set it, and the confirmation callbacks here
    // clear it.
    val showClosePrompt = rememberSaveable { mutableStateOf(false) }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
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

        // Declared after the Surface inside the Box, so the prompt draws on top of the import
        // dialog. Confirm cancels only if the state still allows it, and both buttons close the
        // prompt.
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
                onConfirm = { dismissImagesImport(state, cancelImagesImport, showClosePrompt) },
                onCancel = { hideCancelConfirmDialog(showClosePrompt) },
            )
        }
    }
}

/**
 * Centers a rounded card on the full overlay. The card's size comes from
 * AgnosticImagesImportDialogContent, which reads the orientation from the configuration passed in
 * here.
 */
@Composable
private fun agnosticImagesImportBody(
    configuration: Configuration,
    state: AgnosticImagesImportState,
    showClosePrompt: MutableState<Boolean>,
    cancelImagesImport: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.background,
        ) {
            // Parameters are renamed on the way down: showClosePrompt arrives as
            // setCancelDialogVisible and cancelImagesImport arrives as onDone.
            AgnosticImagesImportDialogContent(
                configuration = configuration,
                step = state,
                setCancelDialogVisible = showClosePrompt,
                onDone = cancelImagesImport,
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
    // When the state forbids cancelling, the click does nothing: no prompt appears and no callback
    // runs.
    if (!state.canCancelAgnosticImagesImport) return
    if (state.isPromptNeededToCancelAgnosticImagesImport()) {
        showClosePrompt.value = true
    } else {
        cancelImagesImport.invoke()
    }
}

/**
 * Lays out the header with the title and close icon, then the stepper, then the body picked by the
 * state's type. Because the close icon, Summary and Outro all call onCancelImagesImportClick, the
 * cancel and prompt checks apply to all three the same way.
 */
@Composable
private fun AgnosticImagesImportDialogContent(configuration: Configuration, step: AgnosticImagesImportState, setCancelDialogVisible: MutableState<Boolean>, onDone: () -> Unit) {
    // The dialog's size depends on the screen orientation
    val dialogModifier = Modifier
        .conditional(configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the card takes 90% of the width and 70% of the height, so a 1000-px-wide
            // space gives a 900-px card. In landscape it takes 40% and 90%. An orientation that is
            // neither applies no size, and the Column wraps its content.
            fillMaxWidth(0.9f)
                .fillMaxHeight(0.7f)
        }
        .conditional(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fillMaxWidth(0.4f)
                .fillMaxHeight(0.9f)
        }
        .padding(16.dp)
    Column(
        modifier = dialogModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title and the full-width Row share one Box, so the Row lies over the title and
        // pushes the close icon to the end edge.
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
            state = step
        )
        // SelectingParameters and ImportingImages get no cancel callback, so in those steps the
        // header icon is the only way to close.
        when (step) {
            is AgnosticImagesImportState.SelectingParameters -> SelectingParameters(parameters = step)
            is AgnosticImagesImportState.ImportingImages -> ImportingImages(state = step)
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
 * Runs from the prompt's confirm button and checks canCancelAgnosticImagesImport again at that
 * moment. The prompt flag is cleared either way, so confirming while cancelling is not allowed
 * only closes the prompt.
 */
private fun dismissImagesImport(step: AgnosticImagesImportState, onDone: () -> Unit, onPermissionDialogResult: MutableState<Boolean>) {
    val canDismiss = step.canCancelAgnosticImagesImport
    if (canDismiss) {
        onDone()
    }
    onPermissionDialogResult.value = false
}

/**
 * The prompt's cancel button only hides the prompt and leaves the import untouched.
 */
private fun hideCancelConfirmDialog(onPermissionDialogResult: MutableState<Boolean>) {
    onPermissionDialogResult.value = false
}

// Shows the result of an agnostic images import with a message and a confirm or close button.

@Composable
private fun Outro(
    modifier: Modifier = Modifier,
    outro: AgnosticImagesImportState.Outro,
    cancelImagesImport: () -> Unit
) {
    // The caller's modifier is applied to the inner Box below, not to this Column.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the message area all the height the button leaves free, which keeps the
        // button at the bottom edge.
        Box(
            modifier = modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // isSuccessful picks the image, the headline and the button label together.
                Image(
                    painter = painterResource(
                        if (outro.isSuccessful) R.drawable.ic_agnostic_outro_success
                        else R.drawable.ic_agnostic_outro_failure
                    ),
                    contentDescription = null
                )

                Text(
                    modifier = Modifier.padding(top = 12.dp),
                    text = stringResource(
                        if (outro.isSuccessful) R.string.matching_complete
                        else R.string.matching_failed
                    ),
                    style = MaterialTheme.typography.headlineMedium,
                )

                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = outro.message,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.secondary,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Both labels, confirm on success and close on failure, run the same cancel path. So
        // finishing a successful import also uses the cancel callback, and the button does nothing
        // while the state forbids cancelling.
        ButtonCompose(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(if (outro.isSuccessful) R.string.confirm else R.string.close),
            onClick = { cancelImagesImport() }
        )
    }
}

// Lays out the clusters-found text, the cluster list, the unmatched-clusters alert,
// the cancel and save buttons and the loading overlay.
@Composable
private fun Summary(
    modifier: Modifier = Modifier,
    summary: AgnosticImagesImportState.Summary,
    cancelImagesImport: () -> Unit,
) {
    // Starts false and turns true once the user taps the unmatched-clusters alert. Its value is
    // passed to onSave. It is saveable, so the value survives rotation.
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
            // totalClusters serves both as the plural selector and as the format argument. In
            // English, 1 picks the singular form with 1 inserted, and 3 picks the plural form with
            // 3 inserted.
            Text(
                text = pluralStringResource(
                    id = R.plurals.clusters_found,
                    count = summary.clustersFoundResult.totalClusters,
                    summary.clustersFoundResult.totalClusters
                ),
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.bodySmall
            )
            // weight(1.0f) gives the list whatever height the text, alert and buttons leave, so a
            // long list scrolls instead of pushing the buttons off the card.
            LazyColumn(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 8.dp)
                    .fillMaxWidth()
                    .weight(1.0f),
            ) {
                // Adds one row for each index from 0 to totalClusters - 1, so zero clusters gives
                // an empty list. Keys built from the index keep each item's identity across
                // recompositions.
                for (i in 0 until summary.clustersFoundResult.totalClusters) {
                    item("summary-cluster-$i") {
                        ButtonCompose(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp),
                            text = "Cluster $i ",
                            story = false,
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                        ) {
                        }
                    }
                }
            }
            // Appears only when at least one cluster is unmatched. A count of 2 selects the plural
            // form with 2 inserted, and tapping the alert records that it was seen.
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
            // While loading, the divider and both buttons are left out, so neither cancel nor save
            // can be pressed.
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
                        // Save receives whether the unmatched-clusters alert was tapped, not the
                        // cluster data. Any data must come from the state itself.
                        summary.onSave(alertDialog.value)
                    }
                }
            }
        }
        // Declared after the Column in the same Box, so it covers the content. The clickable has a
        // no-op handler and no indication, so it takes taps and the list and alert beneath cannot
        // be clicked.
        if (summary.isLoading) {
            val interactionSource = remember { MutableInteractionSource() }
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    onClick = {},
                    indication = null,
                )) {
                // The modifier, description and percents are all empty, so only the centered GIF
                // appears.
                DroneFlyingLoading(Modifier, null, null)
            }
        }
    }
}

/**
 * state.progress feeds both the formatted percent text and the progress bar, so the two always
 * show the same number.
 */
@Composable
private fun ImportingImages(
    modifier: Modifier = Modifier,
    state: AgnosticImagesImportState.ImportingImages
) {
    Box(modifier = modifier.fillMaxSize()) {
        DroneFlyingLoading(
            description = stringResource(R.string.assigning_images_percents, state.progress),
            loadingPercents = state.progress
        )
        // Aligned to the bottom of the fillMaxSize Box, while the loader centers itself through
        // its BoxScope receiver.
        InfoAlert(
            modifier = Modifier.align(Alignment.BottomCenter),
            text = stringResource(R.string.agnostic_images_import_alert_processing_images)
        )
    }
}

// Parameter selection step of the import dialog: shot sheet size field, source type and
// asset type pickers, and the start button.
@Composable
private fun SelectingParameters(
    modifier: Modifier = Modifier,
    parameters: AgnosticImagesImportState.SelectingParameters,
) {
    // Uses plain remember, not rememberSaveable, so a rotation clears the error flag. The size
    // itself is kept in parameters.
    var showErrorMessage by remember {
        mutableStateOf(false)
    }
    // The outer Column holds a scrolling, weighted parameter area and, below it, the start button,
    // which stays fixed in place.
    Column {
        Column(
            modifier = modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 12.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.shot_sheet_size_field_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            )
            // The text is rebuilt from shotSheetSize, so it shows the parsed number rather than
            // the typed text. Typing "007" shows "7". Text that does not parse is not reported,
            // so the field keeps showing the current size. Keying the callback on
            // parameters makes it call the current state's handler.
            OutlinedTextField(
                value = parameters.shotSheetSize?.toString() ?: "",
                onValueChange = remember(parameters) {
                    { newValueAsString ->
                        val newValue = newValueAsString.toIntOrNull()
                        // An empty field is not flagged while typing, so the user can clear it.
                        // "12a" sets the error and keeps the current size. "-5" parses and is
                        // passed on without a flag.
                        showErrorMessage = newValue == null && newValueAsString.isNotEmpty()
                        // At this point null means either an empty field, which clears the size,
                        // or text that does not parse, which is ignored. So null is passed on only
                        // for an empty field.
                        if (newValue != null || newValueAsString.isEmpty()) {
                            parameters.onShotSheetSizeChange(newValue)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                textStyle = MaterialTheme.typography.bodyLarge,
                isError = showErrorMessage,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                )
            )
            Text(
                text = stringResource(R.string.agnostic_images_import_selecting_parameters_images_source),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
            )
            // spacedBy(12.dp) combines with the 12.dp top padding that every row after the first
            // adds, so rows end up 24.dp apart.
            Column(
                modifier = Modifier.padding(top = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Source types are laid out four per row
                ImagesSourceType.entries.chunked(4).forEachIndexed { index, types ->
                    Row(
                        modifier = Modifier.padding(top = if (index == 0) 0.dp else 12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // This index shadows the row index and only decides whether a spacer comes
                        // before the chip. Each chip has weight 1. With six types, chunked(4)
                        // gives rows of 4 and 2, and the two chips in the short row split its
                        // width in half.
                        types.forEachIndexed { index, type ->
                            if (index > 0) {
                                Spacer(modifier = Modifier.width(8.dp))
                            }

                            Surface(
                                modifier = Modifier
                                    .height(40.dp)
                                    .weight(1f),
                                color = MaterialTheme.colorScheme.background,
                                border = BorderStroke(
                                    1.dp,
                                    if (type == parameters.imagesSourceType) {
                                        // The selected chip gets the primary border. Selection is
                                        // read from parameters, so the highlight moves only when
                                        // the state reports a new type.
                                        MaterialTheme.colorScheme.primary
                                    } else {
                                        MaterialTheme.getExtendedColorScheme().borderLight
                                    }
                                ),
                                shape = RoundedCornerShape(8.dp),
                                onClick = remember(
                                    parameters,
                                    type
                                ) {
                                    {
                                        // remember is keyed on parameters and type, so a new state
                                        // instance gets a new lambda that calls its own handler.
                                        parameters.onImagesSourceTypeSelected(type)
                                    }
                                }
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = stringResource(type.labelRes),
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                }
                            }
                        }
                    }
                }
            }
            Text(
                text = stringResource(R.string.agnostic_images_import_selecting_parameters_asset_type),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
            )
            Column(
                modifier = Modifier.padding(top = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Adds one 60.dp card per AgnosticImportType entry, in declaration order, with the
                // same border rule as the source chips.
                AgnosticImportType.entries.forEach { type ->
                    Surface(
                        modifier = Modifier.height(60.dp),
                        color = MaterialTheme.colorScheme.background,
                        border = BorderStroke(
                            1.dp,
                            if (type == parameters.agnosticImportType) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.getExtendedColorScheme().borderLight
                            }
                        ),
                        shape = RoundedCornerShape(8.dp),
                        onClick = remember(parameters, type) {
                            {
                                parameters.onAgnosticImportTypeSelected(type)
                            }
                        }
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(type.labelRes),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
        }
        // Placed outside the scrolling Column, so the start button stays visible however long the
        // form is.
        ButtonCompose(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.start_matching),
            onClick = remember(parameters) {
                {
                    // Matching starts only once a size is set. A cleared field leaves it null,
                    // and pressing start then just shows the error.
                    if (parameters.shotSheetSize == null) {
                        showErrorMessage = true
                    } else {
                        parameters.onStartMatching()
                    }
                }
            }
        )
    }
}

// Parsed input is clamped to the allowed range; unparsable input keeps the
// current size and empty input clears it.
private fun onShotSheetSizeTextChanged(
    parameters: AgnosticImagesImportState.SelectingParameters,
    invalidShotSheetSizeErrorVisible: MutableState<Boolean>,
    newValueAsString: String
) {
    // The error flag is cleared on every text change, whatever the input.
    invalidShotSheetSizeErrorVisible.value = false

    val newValueAsInteger =
        if (newValueAsString.isNotEmpty()) {
            val number = newValueAsString.toIntOrNull()
            // toIntOrNull fails on text such as "12a" and on numbers beyond the Int range, such as
            // "99999999999". The elvis operator then falls back to the current shotSheetSize.
            number?.let {
                // The bounds passed are the first and last values of shotSheetSizeRange.
                NumberUtils.minMaxBounds(
                    it,
                    parameters.shotSheetSizeRange.first,
                    parameters.shotSheetSizeRange.last
                )
            }   ?: parameters.shotSheetSize
        } else {
            null
        }

    parameters.onShotSheetSizeChanged(newValueAsInteger)
}

/**
 * Forwards the chosen source type to the state's change handler.
 */
private fun onImagesSourceTypeSelected(
    parameters: AgnosticImagesImportState.SelectingParameters,
    type: ImagesSourceType
) = parameters.onImagesSourceTypeChanged(type)

/**
 * Centers the type's label in a padded row that fills the space it is given.
 */
@Composable
private fun ImagesSourceTypeRow(type: ImagesSourceType) =
    Row(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(type.typeTextResId))
    }

/**
 * Forwards the chosen asset type to the state's change handler.
 */
private fun onAgnosticImportTypeSelected(
    parameters: AgnosticImagesImportState.SelectingParameters,
    type: AgnosticImportType
) = parameters.onAgnosticImportTypeChanged(type)

/**
 * Shows the type's icon and label at the start of the row, with 8.dp between them.
 */
@Composable
private fun AgnosticImportTypeRow(type: AgnosticImportType) =
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(type.iconResId),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(type.textResId)
        )
    }

/**
 * Rejects both null and out-of-range sizes before importing. With a range of 1..50, a size of 0 or
 * 51 sets the error and returns, and 50 goes on to importImages.
 */
private fun onImportButtonClicked(
    parameters: AgnosticImagesImportState.SelectingParameters,
    invalidShotSheetSizeErrorVisible: MutableState<Boolean>
) {
    if (parameters.shotSheetSize == null ||
        !parameters.shotSheetSizeRange.contains(parameters.shotSheetSize)) {
        invalidShotSheetSizeErrorVisible.value = true
        return
    }

    parameters.importImages()
}

// Animated drone GIF centered in the box, with an optional progress bar and description below it.
@Composable
private fun BoxScope.DroneFlyingLoading(
    modifier: Modifier = Modifier,
    description: String?,
    loadingPercents: Int? = null,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier.align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // GifDecoder.Factory lets Coil decode the raw resource as an animation rather than as a
        // still first frame.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(com.garderix.planner.R.raw.drone_flying)
                    .decoderFactory(GifDecoder.Factory())
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier.size(60.dp)
        )
        loadingPercents?.let {
            LoadingBar(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.6f)
                    .padding(top = 16.dp),
                percents = it
            )
        }
        description?.let {
            Text(modifier = Modifier.padding(top = 12.dp), text = it)
        }
    }
}

/**
 * Previews the parameters step with mock method and parameters and a no-op change handler.
 */
@Preview
@Composable
private fun AgnosticImagesDialogSelectingParametersPreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(
            stateInfo = SelectingParametersStateInfo(
                importMethod = MockEntities.agnosticImagesImportMethod,
                parameters = MockEntities.agnosticImagesImportParameters,
                onParametersChanged = { }
            )
        )
    }
}

/**
 * Previews the importing step with a default presenter state.
 */
@Preview
@Composable
private fun AgnosticImagesDialogImportingImagesPreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(stateInfo = ImportingImagesStateInfo(ImportingImagesPresenterState()))
    }
}

/**
 * Previews the summary with mock images and transformations, 3 images already imported, and a
 * no-op confirmation.
 */
@Preview
@Composable
private fun AgnosticImagesDialogSummaryPreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(
            stateInfo = SummaryStateInfo(
                importedImages = MockEntities.agnosticImagesList,
                transformations = MockEntities.transformations,
                imagesAlreadyImportedCount = 3,
                onConfirmation = { },
            )
        )
    }
}

/**
 * Previews the summary while it is loading, which should show only the covering drone overlay.
 */
@Preview
@Composable
private fun AgnosticImagesDialogSummaryLoadingPreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(
            stateInfo = SummaryLoadingStateInfo
        )
    }
}

/**
 * Previews the outro after a successful import of 5 images.
 */
@Preview
@Composable
private fun AgnosticImagesDialogOutroPreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(
            stateInfo = OutroStateInfo(importedImagesCount = 5, importStatus = Outcome.Success(Unit))
        )
    }
}

/**
 * Previews the outro after a failure in which nothing was imported, with a count of 0.
 */
@Preview
@Composable
private fun AgnosticImagesDialogOutroFailurePreview() {
    DHTheme {
        AgnosticImagesDialogContentBase(
            stateInfo = OutroStateInfo(importedImagesCount = 0, importStatus = Outcome.Failure(ImportError.NOTHING_IMPORTED))
        )
    }
}
