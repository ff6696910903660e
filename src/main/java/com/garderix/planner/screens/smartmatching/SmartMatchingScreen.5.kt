package com.garderix.planner.screens.smartmatching

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType
import kotlin.collections.chunked

/**
 * Shows the shot sheet size field, an images source grid and an asset type picker, whose layout
 * depends on screen orientation.
 */
@Composable
private fun SelectingParametersContent(
    modifier: Modifier = Modifier,
    parameters: AgnosticImagesImportState.SelectingParameters,
    state: MutableState<Boolean>,
    configuration: Configuration,
    screenPanelScope: BoxScope,
) {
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
        // A null size shows an empty field. Every edit goes through onShotSheetSizeChange, and the
        // error flag is read from state.
        OutlinedTextField(
            value = parameters.shotSheetSize?.toString() ?: "",
            onValueChange = { value ->
                onShotSheetSizeChange(parameters, state, value)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            textStyle = MaterialTheme.typography.bodyLarge,
            isError = isShotSheetSizeError(state),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        )
        Text(
            text = stringResource(R.string.agnostic_images_import_selecting_parameters_images_source),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
        )
        // Rows end up 24dp apart: 12dp from spacedBy plus the 12dp top padding given to every row
        // after the first.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(top = 8.dp),
        ) {
            // Up to three sources per row. A shorter last row is not padded, so its items share
            // the full width through weight(1f).
            ImagesSourceType.entries.chunked(3).forEachIndexed { rowIndex, list ->
                Row(
                    modifier = Modifier.padding(top = if (rowIndex == 0) 0.dp else 12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    list.forEachIndexed { index, type ->
                        if (index > 0) Spacer(Modifier.width(8.dp))
                        Surface(
                            onClick = { onImagesSourceSelected(parameters, type) },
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
                            ImagesSourceContent(type)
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
            // Read once so every item in either layout compares against the same selection.
            val selectedType = parameters.agnosticImportType
            // Only portrait stacks the items one per row at full width. Landscape and undefined
            // orientations use the two-per-row layout.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                AgnosticImportType.entries.forEachIndexed { index, type ->
                    if (index > 0) Spacer(Modifier.height(12.dp))
                    AssetTypeItem(
                        modifier = Modifier.fillMaxWidth(),
                        type = type,
                        selectedType = selectedType,
                        inRow = false,
                        onClick = { onAssetTypeClickedInColumn(parameters, type) },
                    )
                }
            } else {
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
                                selectedType = selectedType,
                                inRow = true,
                                onClick = { onAssetTypeClickedInRow(parameters, type) },
                            )
                        }
                        // A lone item in a short last row gets an 8dp gap and an equal weighted
                        // spacer, so it keeps half the width like items in full rows. For example,
                        // three types chunked by 2 give [a, b] and [c], and c spans half the row.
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
