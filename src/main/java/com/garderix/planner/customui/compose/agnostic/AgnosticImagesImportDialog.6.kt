package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.getExtendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType

// Parameter selection step of the import dialog: shot sheet size field, source type and
// asset type pickers, and the start button.
@Composable
private fun SelectingParameters(
    modifier: Modifier = Modifier,
    parameters: AgnosticImagesImportState.SelectingParameters,
) {
    // Held in local UI state rather than in parameters, so it only controls the error outline.
    // Invalid text and an attempt to start without a size both set it.
    var showErrorMessage by remember {
        mutableStateOf(false)
    }
    Column {
        // The weight makes this block take the height left over after the button, so the options
        // scroll and the start button stays at the bottom. The caller's modifier applies here, not
        // to the outer column.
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
            // the typed text. Typing "007" shows "7". Text that does not parse is reported as
            // null, which blanks the field once the state holds null. Keying the callback on
            // parameters makes it call the current state's handler.
            OutlinedTextField(
                value = parameters.shotSheetSize?.toString() ?: "",
                onValueChange = remember(parameters) {
                    { newValueAsString ->
                        val newValue = newValueAsString.toIntOrNull()
                        // An empty field is not flagged while typing, so the user can clear it.
                        // "12a" sets the error and reports null. "-5" parses and is passed on
                        // without a flag.
                        showErrorMessage = newValue == null && newValueAsString.isNotEmpty()
                        parameters.onShotSheetSizeChange(newValue)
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
            // Rows after the first get 12dp of spacing plus 12dp of top padding, which is 24dp
            // between rows.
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
                        // This index shadows the row index and counts positions within one row, so
                        // the spacer goes only between items. With weight(1f), a short last row
                        // stretches its items. Five types would give a row of four and a row of
                        // one full-width item.
                        types.forEachIndexed { index, type ->
                            if (index > 0) {
                                Spacer(modifier = Modifier.width(8.dp))
                            }

                            // The border colour is the only sign of which source type is selected.
                            // The choice itself lives in parameters.
                            Surface(
                                modifier = Modifier
                                    .height(40.dp)
                                    .weight(1f),
                                color = MaterialTheme.colorScheme.background,
                                border = BorderStroke(
                                    1.dp,
                                    if (type == parameters.imagesSourceType) {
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
        ButtonCompose(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.start_matching),
            onClick = remember(parameters) {
                {
                    // Matching starts only once a size is set. A cleared or unparsed field leaves
                    // it null, and pressing start then just shows the error.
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
