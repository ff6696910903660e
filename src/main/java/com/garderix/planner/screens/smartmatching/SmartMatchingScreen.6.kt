package com.garderix.planner.screens.smartmatching

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportType
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType

/**
 * Turns the raw text field value into a shot sheet size and pushes it to the parameters.
 */
private fun onShotSheetSizeText(
    parameters: AgnosticImagesImportState.SelectingParameters,
    shotSheetSizeErrorState: MutableState<Boolean>,
    newValueAsString: String
) {
  // Any edit clears the error; only a later import attempt sets it again.
  shotSheetSizeErrorState.value = false
  // Parsed input is clamped to the allowed range; unparsable input keeps the current size.
  parameters.onShotSheetSizeChanged(
      if (newValueAsString.isNotEmpty()) {
        // For example, with a range of 1..10, typing "25" stores 10 and typing "0" stores 1.
        newValueAsString.toIntOrNull()?.let { newValueAsInt ->
          NumberUtils.minMaxBounds(
              newValueAsInt, parameters.shotSheetSizeRange.first, parameters.shotSheetSizeRange.last)
        }
            ?: parameters.shotSheetSize
      } else {
        // Empty text clears the size to null rather than keeping the old value, so import stays
        // blocked until a number is entered.
        null
      })
}

private fun onImagesSourceTypeSelected(
    parameters: AgnosticImagesImportState.SelectingParameters,
    agnosticImagesSourceType: ImagesSourceType
) {
  parameters.onImagesSourceTypeChanged(agnosticImagesSourceType)
}

@Composable private fun imagesSourceTypeLabel(agnosticImagesSourceType: ImagesSourceType) {
  Row(
      modifier = Modifier
          .padding(8.dp)
          .fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(agnosticImagesSourceType.typeTextResId))
      }
}

private fun onAgnosticImportTypeSelected(
    parameters: AgnosticImagesImportState.SelectingParameters,
    type: AgnosticImportType
) {
  parameters.onAgnosticImportTypeChanged(type)
}

private fun onAgnosticImportTypeSelectedInList(
    parameters: AgnosticImagesImportState.SelectingParameters,
    type: AgnosticImportType
) {
  parameters.onAgnosticImportTypeChanged(type)
}

private fun Modifier.fillWidth(): Modifier {
  return this.fillMaxWidth()
}

private fun ColumnScope.alignEnd(modifier: Modifier): Modifier {
  return modifier.align(Alignment.End)
}

/**
 * One selectable import type tile. The tile whose type equals `currentType` gets the primary
 * border color, and every other tile gets the light border.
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
              // The icon is decorative because the text label beside it names the type.
              Icon(painter = painterResource(type.iconResId), contentDescription = null)
              Text(text = stringResource(type.textResId), modifier = Modifier.padding(start = 8.dp))
            }
      }
}

private fun onImportClick(
    parameters: AgnosticImagesImportState.SelectingParameters,
    shotSheetSizeErrorState: MutableState<Boolean>
) {
  // The null check comes first, so the `!!` cannot throw. Import runs only for a set, in-range
  // size; anything else raises the error flag instead.
  if (parameters.shotSheetSize != null &&
      parameters.shotSheetSize!! in parameters.shotSheetSizeRange) {
    parameters.importImages()
  } else {
    shotSheetSizeErrorState.value = true
  }
}
