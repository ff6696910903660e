/*
 * Draws a horizontal row of import steps from the stepper state, each shown as a bordered chip
 * with an icon and a label. Thin lines join neighbouring chips. Each step's status picks its
 * colours through three helpers: one for the border and content, one for the background and one
 * for the line that follows it. Every colour is read from the current MaterialTheme, so these must
 * be called inside a theme such as the preview's DHTheme. Only the steps list is read here; other
 * fields of the state are ignored.
 */
package com.garderix.planner.customui.compose.agnostic






import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState.StepperState.State


import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState.StepperState.Status

/**
 * Chips keep their natural width, while the lines between them stretch to fill the rest of the
 * row.
 */
@Composable
fun AgnosticImagesImportStepper(
    modifier: Modifier = Modifier,
    state: AgnosticImagesImportState
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        state.stepperState.steps.forEachIndexed { index, stepperItem ->
            StepperItem(item = stepperItem)
            // The line is skipped after the last step, so n steps give n-1 lines, one step gives
            // none, and an empty list draws nothing at all.
            if (index != state.stepperState.steps.lastIndex) {
                // weight(1f) splits the leftover width equally among all lines. The colour comes
                // from the step to the line's left, so a line turns green or red only once that
                // step has finished.
                HorizontalDivider(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp),
                    color = getStepperItemNextLineColor(stepperItem)
                )
            }
        }
    }
}

@Composable
private fun StepperItem(
    modifier: Modifier = Modifier,
    item: AgnosticImagesImportState.StepperState.StepperItem
) {
    // One colour is shared by the border, the icon tint and the text, so a chip's outline always
    // matches its content.
    val mainColor = getStepperItemMainColor(item)
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = getStepperItemBgColor(item),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = BorderStroke(1.dp, mainColor)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative because the text beside it already names the step.
            Icon(
                painter = painterResource(item.state.iconResId),
                contentDescription = null,
                tint = mainColor
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = stringResource(item.state.textResId),
                color = mainColor,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

@Composable
private fun getStepperItemNextLineColor(item: AgnosticImagesImportState.StepperState.StepperItem): Color {
    // The `when` is used as an expression with no else branch, so it must cover every status. A
    // new status cannot compile until it gets a colour here and in the two helpers below.
    return when (item.status) {
        Status.FUTURE, Status.CURRENT -> MaterialTheme.extendedColorScheme.disabled
        Status.SUCCESS -> MaterialTheme.extendedColorScheme.onSuccessStatus
        Status.FAILURE -> MaterialTheme.extendedColorScheme.onFailureStatus
    }
}

@Composable
private fun getStepperItemMainColor(item: AgnosticImagesImportState.StepperState.StepperItem): Color {
    // CURRENT is the only status that uses the theme's primary colour, which picks out the active
    // step from pending ones.
    return when (item.status) {
        Status.FUTURE -> MaterialTheme.extendedColorScheme.disabled
        Status.CURRENT -> MaterialTheme.colorScheme.primary
        Status.SUCCESS -> MaterialTheme.extendedColorScheme.onSuccessStatus
        Status.FAILURE -> MaterialTheme.extendedColorScheme.onFailureStatus
    }
}

@Composable
private fun getStepperItemBgColor(item: AgnosticImagesImportState.StepperState.StepperItem): Color {
    // Pending and active chips are transparent and show only their border. Finished chips get a
    // filled background that pairs with the matching "on" colour used for their content.
    return when (item.status) {
        Status.FUTURE, Status.CURRENT -> Color.Transparent
        Status.SUCCESS -> MaterialTheme.extendedColorScheme.successStatus
        Status.FAILURE -> MaterialTheme.extendedColorScheme.failureStatus
    }
}

/**
 * Five sample steps cover every status. For example, index 2 is Indexing(1) with SUCCESS, so it
 * gets a filled success chip and a success-coloured line after it. Index 4 falls to else and
 * becomes Done with FUTURE, which is the last chip, so no line follows it.
 */
@Composable
private fun AgnosticImagesImportStepperPreview() {
    DHTheme {
        AgnosticImagesImportStepper(
            modifier = Modifier.padding(vertical = 16.dp),
            state = AgnosticImagesImportState(
                stepperState = AgnosticImagesImportState.StepperState(
                    steps = List(5) { index ->
                        AgnosticImagesImportState.StepperState.StepperItem(
                            state = when (index) {
                                0 -> AgnosticImagesImportState.StepperState.StepperItem.State.Copying
                                1 -> AgnosticImagesImportState.StepperState.StepperItem.State.Processing
                                2 -> AgnosticImagesImportState.StepperState.StepperItem.State.Indexing(1)
                                3 -> AgnosticImagesImportState.StepperState.StepperItem.State.RunningGarbageCollector
                                else -> AgnosticImagesImportState.StepperState.StepperItem.State.Done
                            },
                            status = when (index) {
                                0 -> Status.CURRENT
                                1 -> Status.FUTURE
                                2 -> Status.SUCCESS
                                3 -> Status.FAILURE
                                else -> Status.FUTURE
                            }
                        )
                    },
                    progress = 0.7f
                ),
                errorsList = emptyList()
            )
        )
    }
}
