/*
 * Renders the smart matching flow for importing images: a header with a step counter, a headline
 * and a dot stepper, then a body chosen by the subtype of AgnosticImagesImportState
 * (SelectingParameters, ImportingImages, Summary or Outro). The screen holds no import logic of
 * its own. Each user action calls a lambda or method carried by the current state object, such as
 * onShotSheetSizeChanged, importImages or onCreateNewAssetsChoiceMade, and the caller is expected
 * to recompose with a new state. Only UI flags live here in Compose state: whether the cancel
 * confirmation is open, a shot sheet size error flag, the summary's expanded flag and the
 * create-new-assets choice. Every close request goes through one handler, which asks for
 * confirmation only while the state says the import can be cancelled.
 */
package com.garderix.planner.screens.smartmatching

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.R
import com.garderix.planner.customui.compose.agnostic.ButtonCompose
import com.garderix.planner.customui.compose.agnostic.ConfirmationDialog
import com.garderix.planner.customui.compose.agnostic.InfoAlert
import com.garderix.planner.customui.compose.agnostic.LoadingBar
import com.garderix.planner.customui.compose.commonutils.DotsStepper
import com.garderix.planner.customui.compose.screenutils.ScreenPanel
import com.garderix.planner.customui.compose.screenutils.TitleWithCloseButton
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.customui.theme.failureStatusVariant
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClusterInfo
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClustersFoundResult
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType
import com.garderix.planner.utils.ifElseConditional
import com.garderix.shared.entities.AssetType
import kotlin.collections.chunked

private const val IMAGES_SOURCE_TYPE_ROW_SIZE = 3

// The small title counts the step (e.g. "2/3") and the headline names it; Outro, with no current
// step, shows the last one.
private val AgnosticImagesImportState.dialogTitles: Pair<String?, String>
    /**
     * Takes the first step marked CURRENT, or else the last step, and pairs its stepIndex over the
     * step count with its text resource. For example, stepIndex 2 among 3 steps gives "2/3".
     * steps.last() throws on an empty list, so the stepper state must hold at least one step.
     */
    @Composable get() = stepperState.steps.let { steps ->
        (steps.firstOrNull { it.status == AgnosticImagesImportState.StepperState.Status.CURRENT } ?: steps.last()).state
            .let { "${it.stepIndex}/${steps.size}" to stringResource(it.textResId) }
    }

/**
 * The state alone decides which section is shown. onCancelImagesImport runs either directly, when
 * the state does not allow cancelling, or only after the user confirms in the dialog.
 */
@Composable
fun SmartMatchingScreen(
    modifier: Modifier = Modifier,
    state: AgnosticImagesImportState,
    onCancelImagesImport: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    // Held with remember rather than rememberSaveable, so the dialog flag starts again at false
    // whenever the composition is recreated.
    var showCancelDialog by remember { mutableStateOf(false) }
    val dialogTitles = state.dialogTitles

    // Both the title's close button and the Outro button call this. When the state allows
    // cancelling, it opens the confirmation dialog. Otherwise the close callback runs at once,
    // with no dialog.
    fun onCancelImagesImportClick() {
        if (state.canCancelAgnosticImagesImport) {
            showCancelDialog = true
        } else {
            onCancelImagesImport()
        }
    }

    Surface {
        Column(
            modifier = modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The close icon in the title goes through the same handler as the Outro button, so
            // both apply the same confirmation rule.
            TitleWithCloseButton(
                title = R.string.agnostic_images_import_dialog_title
            ) {
                onCancelImagesImportClick()
            }
            // the content
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Header panel: titles on the start side and the dot stepper on the end side of
                // one row.
                ScreenPanel {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {

                            dialogTitles.let {
                                // The small counter line is drawn only when the first element of
                                // the pair is non-null. The 2 dp padded spacer separates it from
                                // the headline.
                                it.first?.let {
                                    Text(
                                        color = MaterialTheme.colorScheme.secondary,
                                        text = it,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                    Spacer(Modifier.padding(2.dp))
                                }
                                Text(
                                    color = MaterialTheme.colorScheme.onBackground,
                                    text = it.second,
                                    style = MaterialTheme.typography.headlineMedium
                                )
                            }
                        }

                        // The weighted spacer pushes the stepper to the end of the row.
                        Spacer(Modifier.weight(1f))
                        // A Row measures unweighted children before weighted ones. So the stepper
                        // gets 70% of the row width in portrait and 50% otherwise, and the spacer
                        // before it takes whatever width the titles leave.
                        DotsStepper(
                            Modifier.fillMaxWidth(if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 0.7f else 0.5f),
                            state,
                        )
                    }
                }
                // Each branch passes the state narrowed to its subtype, so each section reads only
                // its own fields and callbacks.
                when (state) {
                    is AgnosticImagesImportState.SelectingParameters ->
                        SelectingParameters(parameters = state)

                    is AgnosticImagesImportState.ImportingImages ->
                        ImportingImages(images = state)

                    is AgnosticImagesImportState.Summary ->
                        Summary(summary = state)

                    is AgnosticImagesImportState.Outro ->
                        Outro(outro = state) {
                            // The Outro button closes through the same handler, so a finished
                            // import whose state no longer allows cancelling closes without the
                            // dialog.
                            onCancelImagesImportClick()
                        }
                }

            }
        }
    }

    // The dialog sits outside the Surface as a sibling composable, so it overlays the whole screen
    // instead of taking part in the column layout.
    if (showCancelDialog) {
        ConfirmationDialog(
            title = stringResource(R.string.close_smart_matching),
            description = stringResource(R.string.close_smart_matching_description),
            confirmButtonText = stringResource(R.string.close),
            confirmButtonTextColor = failureStatusVariant,
            confirmButtonBgColor = MaterialTheme.extendedColorScheme.onFailureStatus,
            onConfirmDialogClick = {
                // The import may have finished while the dialog was open
                if (state.canCancelAgnosticImagesImport) {
                    onCancelImagesImport()
                }
                showCancelDialog = false
            },
            onCancelDialogClick = {
                showCancelDialog = false
            },
        )
    }
}

/**
 * An underlined "create new assets" label with a small checkbox. A tap anywhere on the row flips
 * the Boolean that Summary owns and later passes to onCreateNewAssetsChoiceMade.
 */
@Composable
private fun CanCreateNewAssetsChoice(
    state: MutableState<Boolean>,
) {
    // One interaction source is shared by the row and the checkbox. A press on the row is
    // therefore reported through the checkbox's indication, which is the only visible ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The ripple is unbounded with a 20 dp radius, so it spreads beyond the 14 dp checkbox.
    val ripple = ripple(bounded = false, radius = 20.dp)

    val onCreateNewAssetsChecked: (Boolean) -> Unit = { state.value = it }
    // Flips the current value, so each tap on the row inverts the choice.
    val switchChecked = { onCreateNewAssetsChecked(!state.value) }

    // indication = null keeps the row itself free of a ripple; the shared source drives the
    // checkbox ripple instead.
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


        // The label has no click handler of its own; the clickable row around it makes it toggle
        // the checkbox.
        Text(
            modifier = Modifier.padding(start = 6.dp),
            text = stringResource(R.string.create_new_assets),
            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
            color = MaterialTheme.extendedColorScheme.onAlertInfo,
            textDecoration = TextDecoration.Underline
        )
    }
}

/**
 * Shows import progress twice: formatted into the description string and passed to LoadingBar as
 * the percentage.
 */
@Composable
private fun ImportingImages(
    modifier: Modifier = Modifier,
    images: AgnosticImagesImportState.ImportingImages,
) {
    // ScreenPanel gives its content a BoxScope, which DroneFlyingLoading's receiver and the
    // alert's align both need.
    ScreenPanel(
        modifier = modifier
            .padding(top = 8.dp)
            .fillMaxSize()
    ) {
        DroneFlyingLoading(
            description = stringResource(R.string.assigning_images_percents, images.progress),
            loadingPercents = images.progress
        )

        // The alert is pinned to the bottom of the panel while the drone stays centred.
        InfoAlert(
            modifier = Modifier.align(Alignment.BottomCenter),
            text = stringResource(R.string.agnostic_images_import_alert_processing_images)
        )
    }
}

/**
 * dropdownMenuOpenState is the flag the shot sheet size field shows as isError. onImportClick sets
 * it when the size is missing or out of range, and any edit to the field clears it. The start
 * button's click lambda is remembered with parameters as its key, so each new parameters object
 * yields a new lambda instead of one that holds an earlier state.
 */
@Composable
private fun SelectingParameters(modifier: Modifier = Modifier, parameters: AgnosticImagesImportState.SelectingParameters) {
    val configuration = LocalConfiguration.current
    // Plain remember: the error flag starts again at false when the composition is recreated.
    val dropdownMenuOpenState = remember {
        mutableStateOf(value = false)
    }
    Column(
        horizontalAlignment = Alignment.End,
        verticalArrangement = Arrangement.Top
    ) {
        // The weight makes the panel take all height the button leaves, which keeps the button at
        // the bottom of the column.
        ScreenPanel(modifier = Modifier.padding(top = 8.dp, bottom = 12.dp).weight(weight = 1f)) {
            // Passes this function's modifier to the content rather than to the outer column, and
            // passes the panel's BoxScope along as well.
            SelectingParametersContent(modifier, parameters, dropdownMenuOpenState, configuration, this)
        }
        
        // The start button is styled differently in portrait and landscape orientation
        ButtonCompose(modifier = Modifier.ifElseConditional(condition = configuration.orientation == Configuration.ORIENTATION_PORTRAIT, ifModifier = remember<Modifier.() -> Modifier> {
            { fillWidth() }
        }, elseModifier = remember<Modifier.() -> Modifier> {
            { this@Column.alignEnd(this) }
        }), text = stringResource(R.string.start_matching), onClick = remember(parameters) {
            { onImportClick(parameters, dropdownMenuOpenState) }
        }, isEnabled = true)
    }
}

/**
 * The value is read during composition, so the text field recomposes when the flag changes.
 */
private fun readDropdownMenuOpenState(dropdownMenuOpenState: MutableState<Boolean>): Boolean {
    return dropdownMenuOpenState.value
}

private fun writeDropdownMenuOpenState(dropdownMenuOpenState: MutableState<Boolean>, value: Boolean) {
    dropdownMenuOpenState.value = value
}

/**
 * Lays out three groups: the shot sheet size field, the image source tiles in rows of three, and
 * the asset type choices. The asset types form a full-width list in portrait and come two per row
 * in other orientations.
 */
@Composable
private fun SelectingParametersContent(
    modifier: Modifier = Modifier,
    parameters: AgnosticImagesImportState.SelectingParameters,
    state: MutableState<Boolean>,
    configuration: Configuration,
    screenPanelScope: BoxScope,
) {
    // The column scrolls, so all three groups stay reachable when they are taller than the panel,
    // as in landscape.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = 12.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.shot_sheet_size_field_title),
            modifier = Modifier.fillMaxWidth()
        )
        // A null size shows as an empty field. The field always displays parameters.shotSheetSize,
        // so text that onShotSheetSizeText rejects never stays visible.
        OutlinedTextField(
            value = parameters.shotSheetSize?.toString() ?: "",
            onValueChange = { value ->
                onShotSheetSizeText(parameters, state, value)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            textStyle = MaterialTheme.typography.bodyLarge,
            isError = readDropdownMenuOpenState(state),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        )
        Text(
            text = stringResource(R.string.agnostic_images_import_selecting_parameters_images_source),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(top = 8.dp),
        ) {
            // Tiles are chunked into rows of three. For example, five source types give a row of
            // three and then a row of two. Each tile has weight 1, so the tiles in a shorter row
            // share that row's full width.
            ImagesSourceType.entries.chunked(3).forEachIndexed { rowIndex, list ->
                Row(
                    modifier = Modifier.padding(top = if (rowIndex == 0) 0.dp else 12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    list.forEachIndexed { index, type ->
                        if (index > 0) Spacer(Modifier.width(8.dp))
                        // A Surface with onClick makes the whole tile clickable. The border turns
                        // primary only for the source type that equals
                        // parameters.imagesSourceType.
                        Surface(
                            onClick = { onImagesSourceTypeSelected(parameters, type) },
                            modifier = Modifier
                                .height(48.dp)
                                .weight(1f),
                            shape = RoundedCornerShape(8.dp),
                            color = MaterialTheme.colorScheme.background,
                            border = BorderStroke(
                                width = 1.dp,
                                color = if (type == parameters.imagesSourceType) {
                                    MaterialTheme.colorScheme.primary
                                } else {
                                    MaterialTheme.extendedColorScheme.borderLight
                                },
                            ),
                        ) {
                            imagesSourceTypeLabel(type)
                        }
                    }
                }
            }
        }
        Text(
            text = stringResource(R.string.agnostic_images_import_selecting_parameters_asset_type),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
        )
        Column(
            modifier = Modifier
                .padding(top = 8.dp),
        ) {
            val selectedType = parameters.agnosticImportType
            // Portrait shows one full-width, start-aligned item per line. Other orientations use
            // centred tiles, two per row.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                AgnosticImportType.entries.forEachIndexed { index, type ->
                    if (index > 0) Spacer(Modifier.height(12.dp))
                    AssetTypeItem(
                        modifier = Modifier.fillMaxWidth(),
                        type = type,
                        currentType = selectedType,
                        centerContent = false,
                        onClick = { onAgnosticImportTypeSelectedInList(parameters, type) },
                    )
                }
            } else {
                // Pairs the types into rows. For example, three types give one row of two and one
                // row of one.
                AgnosticImportType.entries.chunked(2).forEachIndexed { rowIndex, list ->
                    Row(
                        modifier = Modifier.padding(top = if (rowIndex == 0) 0.dp else 12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        list.forEachIndexed { index, type ->
                            if (index > 0) Spacer(Modifier.width(8.dp))
                            AssetTypeItem(
                                modifier = Modifier.weight(1f),
                                type = type,
                                currentType = selectedType,
                                centerContent = true,
                                onClick = { onAgnosticImportTypeSelected(parameters, type) },
                            )
                        }
                        // Pads a lone last item with the same 8 dp gap and a weighted spacer. The
                        // item then keeps half the width and lines up with the first column of the
                        // rows above.
                        if (list.size == 1) {
                            Spacer(Modifier.width(8.dp))
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }


}

/**
 * Clears the error flag and then sends the state a new size. An empty string sends null. Text that
 * does not parse as an Int, such as "-" or "12a", sends the current size again, so the field does
 * not change.
 */
private fun onShotSheetSizeText(
    parameters: AgnosticImagesImportState.SelectingParameters,
    shotSheetSizeErrorState: MutableState<Boolean>,
    newValueAsString: String
) {
  // Clearing the flag first makes the error outline disappear as soon as the user edits the field.
  shotSheetSizeErrorState.value = false
  // Parsed input is clamped to the allowed range; unparsable input keeps the current size.
  parameters.onShotSheetSizeChanged(
      if (newValueAsString.isNotEmpty()) {
        newValueAsString.toIntOrNull()?.let { newValueAsInt ->
          NumberUtils.minMaxBounds(
              newValueAsInt, parameters.shotSheetSizeRange.first, parameters.shotSheetSizeRange.last)
        }
            ?: parameters.shotSheetSize
      } else {
        // Null empties the field. If the user presses start while it is empty, onImportClick
        // raises the error flag.
        null
      })
}

/**
 * Forwards the tapped tile's type to the state, which is expected to return a state with the new
 * selection.
 */
private fun onImagesSourceTypeSelected(
    parameters: AgnosticImagesImportState.SelectingParameters,
    agnosticImagesSourceType: ImagesSourceType
) {
  parameters.onImagesSourceTypeChanged(agnosticImagesSourceType)
}

/**
 * Centres the type's localised label inside its 48 dp tile.
 */
@Composable private fun imagesSourceTypeLabel(agnosticImagesSourceType: ImagesSourceType) {
  Row(
      modifier = Modifier
          .padding(8.dp)
          .fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(agnosticImagesSourceType.typeTextResId))
      }
}

/**
 * Called by the two-per-row tiles; forwards the choice unchanged.
 */
private fun onAgnosticImportTypeSelected(
    parameters: AgnosticImagesImportState.SelectingParameters,
    type: AgnosticImportType
) {
  parameters.onAgnosticImportTypeChanged(type)
}

/**
 * Called by the portrait list; forwards the choice exactly as the row variant does.
 */
private fun onAgnosticImportTypeSelectedInList(
    parameters: AgnosticImagesImportState.SelectingParameters,
    type: AgnosticImportType
) {
  parameters.onAgnosticImportTypeChanged(type)
}

/**
 * Receiver lambda used by the portrait branch of ifElseConditional for the start button.
 */
private fun Modifier.fillWidth(): Modifier {
  return this.fillMaxWidth()
}

/**
 * align(Alignment.End) exists only in ColumnScope, so the caller passes the enclosing Column scope
 * explicitly.
 */
private fun ColumnScope.alignEnd(modifier: Modifier): Modifier {
  return modifier.align(Alignment.End)
}

/**
 * A 60 dp tile with an icon and a label. The border is primary when type equals currentType and
 * light otherwise. centerContent centres the row's contents for the two-per-row layout.
 */
@Composable
fun AssetTypeItem(
    modifier: Modifier = Modifier,
    type: AgnosticImportType,
    currentType: AgnosticImportType,
    centerContent: Boolean,
    onClick: () -> Unit
) {
  Surface(
      modifier = modifier.height(60.dp),
      onClick = { onClick() },
      shape = RoundedCornerShape(8.dp),
      color = MaterialTheme.colorScheme.background,
      border =
          BorderStroke(
              1.dp,
              if (type == currentType) MaterialTheme.colorScheme.primary
              else MaterialTheme.extendedColorScheme.borderLight)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = if (centerContent) Arrangement.Center else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
              // contentDescription is null because the label next to the icon names the type.
              Icon(painter = painterResource(type.iconResId), contentDescription = null)
              Text(text = stringResource(type.textResId), modifier = Modifier.padding(start = 8.dp))
            }
      }
}

/**
 * Starts the import only when a size is set and lies within shotSheetSizeRange. For example, 20
 * within 1..100 calls importImages. A null size, or one outside the range, raises the error flag
 * instead.
 */
private fun onImportClick(
    parameters: AgnosticImagesImportState.SelectingParameters,
    shotSheetSizeErrorState: MutableState<Boolean>
) {
  if (parameters.shotSheetSize != null &&
      parameters.shotSheetSize!! in parameters.shotSheetSizeRange) {
    parameters.importImages()
  } else {
    shotSheetSizeErrorState.value = true
  }
}

// Outro section: shows whether the matching succeeded, with a button that ends the image import.
@Composable
private fun Outro(
    modifier: Modifier = Modifier,
    outro: AgnosticImagesImportState.Outro,
    cancelImagesImport: () -> Unit,
) {
    // The orientation decides how the closing button is laid out further down.
    val configuration = LocalConfiguration.current

    Column(
        horizontalAlignment = Alignment.End
    ) {
        ScreenPanel(
            modifier = Modifier.weight(1f).padding(top = 8.dp, bottom = 12.dp).weight(1f),
        ) {
            // The caller's modifier applies to this inner box, which centres the result block
            // inside the panel.
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The illustration and the headline both switch on isSuccessful. The message
                    // below them comes from the state unchanged.
                    Image(
                        painter = painterResource(
                            if (outro.isSuccessful) R.drawable.ic_agnostic_outro_success else R.drawable.ic_agnostic_outro_failure
                        ), contentDescription = null
                    )
                    Text(
                        text = stringResource(if (outro.isSuccessful) R.string.matching_complete else R.string.matching_failed),
                        modifier = Modifier.padding(top = 12.dp),
                        style = MaterialTheme.typography.headlineMedium
                    )
                    Text(
                        text = outro.message,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }

        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Full width in portrait, otherwise aligned to the end of the column
        val buttonModifier = Modifier.ifElseConditional(isPortrait, { fillMaxWidth() }, { align(Alignment.End) })
        // The label reads "confirm" after success and "close" after failure. Both labels call the
        // same close callback, which is the screen's close handler.
        ButtonCompose(
            modifier = buttonModifier,
            text = stringResource(if (outro.isSuccessful) R.string.confirm else R.string.close),
            isEnabled = true,
            onClick = cancelImagesImport
        )
    }
}

// Summary card with a save button; while loading, a click-blocking overlay shows the drone animation.
@Composable
private fun Summary(modifier: Modifier = Modifier, summary: AgnosticImagesImportState.Summary) {
    // The orientation picks the save button's width or alignment.
    val configuration = LocalConfiguration.current
    // When true, the card's content gets a vertical scroll. It is saveable, so it survives
    // recreation.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Whether unmatched clusters become new assets; the alert's checkbox sets it and save passes it on.
    val createNewAssets = rememberSaveable { mutableStateOf(false) }

    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top
        ) {
            // The bottom padding drops to 0 dp while loading because the save button below is
            // hidden then.
            Surface(
                modifier = modifier.padding(top = 8.dp, bottom = if (summary.isLoading) 0.dp else 12.dp).weight(1f),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.background,
                border = BorderStroke(1.dp, MaterialTheme.extendedColorScheme.borderLight)
            ) {
                // The scroll modifier is added only when expanded.
                val summaryDataModifier = modifier
                    .let { dialogModifier ->
                        if (expanded) {
                            dialogModifier.verticalScroll(rememberScrollState())
                        } else {
                            dialogModifier
                        }
                    }
                Column(
                    modifier = summaryDataModifier.padding(horizontal = 24.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // summaryContent receives the checkbox state, so the choice made in the alert
                    // is the value that save reads.
                    summaryContent(modifier = Modifier, summary = summary, state = createNewAssets)
                }
            }

            // Save is hidden while loading, so the choice cannot be sent twice during that phase.
            if (!summary.isLoading) {
                // Sends the current checkbox value, which stays false unless the user ticked it in
                // the unmatched-clusters alert.
                ButtonCompose(
                    modifier = Modifier
                        .ifElseConditional(
                            condition = configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
                            ({ fillMaxWidth() }),
                            { align(Alignment.End) }),
                    text = stringResource(R.string.save),
                    isEnabled = true,
                    onClick = { summary.onCreateNewAssetsChoiceMade(createNewAssets.value) },
                )
            }
        }
        // The overlay fills the outer Box. Its clickable has an empty onClick and no indication,
        // so it takes every tap and nothing under it reacts while loading.
        if (summary.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { },
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Passes no percentage and no description, so only the animated drone is drawn.
                DroneFlyingLoading(description = null, loadingPercents = null)
            }
        }
    }
}

// Summary section: the list of found clusters and the alert for clusters that could not be matched.
@Composable
private fun summaryContent(
    modifier: Modifier,
    summary: AgnosticImagesImportState.Summary,
    state: MutableState<Boolean>,
) {
    Box(modifier = Modifier.padding(vertical = 16.dp)) {
        Column(modifier = modifier.fillMaxSize()) {
            // The count appears twice: once to pick the plural form and once as the format
            // argument.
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
            // Weight 1 lets the cluster list take the space left between the count line and the
            // alert, and it scrolls within that space.
            LazyColumn(
                modifier =
                    Modifier
                        .padding(top = 6.dp, bottom = 8.dp)
                        .fillMaxWidth()
                        .weight(1f),
            ) {
                val clusterInfos = summary.clustersFoundResult.clusterInfos
                // Calls the value that SummaryItemContent returns for the list, passing the item
                // scope and each index.
                items(clusterInfos.size) { index -> SummaryItemContent(clusterInfos)(this, index) }
            }
            // The alert, and with it the checkbox, shows only when at least one cluster is not
            // matched. Otherwise createNewAssets keeps its saved value, which starts as false.
            if (summary.clustersFoundResult.notMatchedClusters > 0) {
                InfoAlert(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    text =
                        pluralStringResource(
                            id = R.plurals.number_of_clusters_cannot_be_matched,
                            summary.clustersFoundResult.notMatchedClusters,
                            summary.clustersFoundResult.notMatchedClusters,
                        ),
                    content = { CanCreateNewAssetsChoice(state) },
                )
            }
        }
    }
}

// Animated drone GIF centered in the box, with an optional progress bar and description below it.
@Composable
private fun BoxScope.DroneFlyingLoading(
    modifier: Modifier = Modifier,
    description: String?,
    loadingPercents: Int? = null
) {
    // Coil's image request needs the context.
    val context = LocalContext.current
    // align(Alignment.Center) needs the BoxScope receiver, so callers must invoke this inside a
    // Box or a ScreenPanel.
    Column(
        modifier = modifier.align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Coil loads the raw GIF resource through GifDecoder so it plays as an animation at 60 dp.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(R.raw.drone_flying)
                    .decoderFactory(GifDecoder.Factory())
                    .build()
            ), contentDescription = null,
            modifier = Modifier.size(60.dp)
        )
        // The bar is drawn only when a percentage is given: ImportingImages passes its progress,
        // and Summary passes null.
        loadingPercents?.let {
            LoadingBar(Modifier.fillMaxWidth(0.6f).padding(top = 16.dp), it)
        }
        // The description is optional; the Summary overlay passes null to show only the drone.
        description?.let {
            Text(text = description, modifier = Modifier.padding(top = 12.dp))
        }

    }
}

/**
 * Previews the parameter form on a tablet device.
 */
@Preview(device = Devices.PIXEL_C)
@Composable
private fun SmartMatchingScreenSelectingParametersPreview() {
    DHTheme {
        SelectingParameters(parameters = previewParameters)
    }
}

/**
 * A landscape phone preview, which exercises the two-per-row asset type branch.
 */
@Preview(device = "spec:parent=pixel_5,orientation=landscape")
@Composable
private fun SmartMatchingScreenSelectingParametersLandscapePreview() {
    DHTheme {
        SelectingParameters(parameters = previewParameters)
    }
}

/**
 * Progress 40 shows the bar and the description together.
 */
@Preview(device = Devices.PIXEL_C)
@Composable
private fun SmartMatchingScreenImportingImagesPreview() {
    DHTheme {
        ImportingImages(images = AgnosticImagesImportState.ImportingImages(progress = 40))
    }
}

@Preview(device = Devices.PIXEL_C)
@Composable
private fun SmartMatchingScreenSummaryPreview() {
    DHTheme {
        // The non-loading summary shows the save button and the alert for the one unmatched
        // cluster.
        Summary(summary = previewSummary(isLoading = false))
    }
}

@Preview(device = Devices.PIXEL_C)
@Composable
private fun SmartMatchingScreenSummaryLoadingPreview() {
    DHTheme {
        // The loading summary hides save and shows the click-blocking drone overlay.
        Summary(summary = previewSummary(isLoading = true))
    }
}

@Preview(device = Devices.PIXEL_C)
@Composable
private fun SmartMatchingScreenOutroPreview() {
    DHTheme() {
        // A successful outro: success illustration, the completed headline and the confirm label.
        Outro(outro = AgnosticImagesImportState.Outro(true, "12 assets matched", {})) {}
    }
}

@Preview()
@Composable
private fun SmartMatchingScreenOutroFailurePreview() {
    DHTheme() {
        // A failed outro: failure illustration, the failed headline and the close label.
        Outro(outro = AgnosticImagesImportState.Outro(false, "No images could be matched", {})) {}
    }
}

/**
 * A shot sheet size of 20 inside range 1..100 lets the preview's start button pass the check in
 * onImportClick. All four callbacks do nothing.
 */
private val previewParameters = AgnosticImagesImportState.SelectingParameters(
    AgnosticImportType.DISTRIBUTION, ImagesSourceType.SKYDIO, 20, 1..100, {}, {}, {}, {}
)

/**
 * notMatchedClusters = 1 makes summaryContent show the alert with the create-new-assets checkbox.
 * The two clusters cover the Correct and Incorrect matching cases.
 */
private fun previewSummary(isLoading: Boolean) = AgnosticImagesImportState.Summary(
    isLoading = isLoading,
    clustersFoundResult = ClustersFoundResult(
        matchedClusters = 1,
        notMatchedClusters = 1,
        clusterInfos = listOf(
            ClusterInfo(AssetType.ELECTRIC_POLE, "Pole 1", 12, matchingCorrectness = ClusterInfo.MatchingCorrectness.Correct, onClick = {}),
            ClusterInfo(
                AssetType.ELECTRIC_POLE, "Pole 2", 7,
                matchingCorrectness = ClusterInfo.MatchingCorrectness.Incorrect(
                    listOf(ClusterInfo.MatchingCorrectness.Incorrect.FolderInfo("A", 4), ClusterInfo.MatchingCorrectness.Incorrect.FolderInfo("B", 3))
                ),
                onClick = {},
            ),
        ),
    ),
    onCreateNewAssetsChoiceMade = {},
)
