package com.garderix.planner.customui.compose.agnostic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType

// Parsed input is clamped to the allowed range; unparsable input keeps the
// current size and empty input clears it.
private fun onShotSheetSizeTextChanged(
    parameters: AgnosticImagesImportState.SelectingParameters,
    invalidShotSheetSizeErrorVisible: MutableState<Boolean>,
    newValueAsString: String
) {
    // Any edit hides the error raised by a rejected import, even if the new text is still invalid.
    invalidShotSheetSizeErrorVisible.value = false

    val newValueAsInteger =
        if (newValueAsString.isNotEmpty()) {
            val number = newValueAsString.toIntOrNull()
            number?.let {
                // With a range of 2..10, "25" becomes 10 and "0" becomes 2. Input like "abc" or
                // one too large for an Int keeps the previous size, which may itself be null.
                NumberUtils.minMaxBounds(
                    it,
                    parameters.shotSheetSizeRange.first,
                    parameters.shotSheetSizeRange.last
                )
            }   ?: parameters.shotSheetSize
        } else {
            // Passing null lets the user clear the field while typing, instead of snapping back to
            // a number.
            null
        }

    parameters.onShotSheetSizeChanged(newValueAsInteger)
}

private fun onImagesSourceTypeSelected(
    parameters: AgnosticImagesImportState.SelectingParameters,
    type: ImagesSourceType
) = parameters.onImagesSourceTypeChanged(type)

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

private fun onAgnosticImportTypeSelected(
    parameters: AgnosticImagesImportState.SelectingParameters,
    type: AgnosticImportType
) = parameters.onAgnosticImportTypeChanged(type)

@Composable
private fun AgnosticImportTypeRow(type: AgnosticImportType) =
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is left without a description because the text beside it carries the label.
        Icon(
            painter = painterResource(type.getIconResId()),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(type.getTextResId())
        )
    }

private fun onImportButtonClicked(
    parameters: AgnosticImagesImportState.SelectingParameters,
    invalidShotSheetSizeErrorVisible: MutableState<Boolean>
) {
    // A null size means the field was cleared. Import stays blocked and the error stays visible
    // until the next edit.
    if (parameters.shotSheetSize == null ||
        !parameters.shotSheetSizeRange.contains(parameters.shotSheetSize)) {
        invalidShotSheetSizeErrorVisible.value = true
        return
    }

    parameters.importImages()
}
