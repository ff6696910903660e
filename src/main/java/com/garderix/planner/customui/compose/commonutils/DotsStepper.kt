/*
 * Draws a horizontal import stepper with one 24dp circular marker per step and a stretched,
 * rounded line between neighbouring markers. DotsStepper walks the state's steps in order and
 * StepperDotItem picks the marker drawing from each step's status. The colour of each connecting
 * line comes from the step on its left. Current and future steps draw an outline ring with a
 * centre dot, while success and failure steps draw a filled disc with a check or cross icon.
 */
package com.garderix.planner.customui.compose.commonutils

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState.StepperState.Status

@Composable
fun DotsStepper(
    modifier: Modifier = Modifier,
    state: AgnosticImagesImportState,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Steps are drawn in list order, and an empty list draws nothing.
        state.stepperState.steps.forEachIndexed { index, stepItem ->
            StepperDotItem(itemStatus = stepItem.status)

            // There is no line after the last step, so n steps give n-1 lines, and a single step
            // shows only its marker.
            if (index != state.stepperState.steps.lastIndex) {
                // weight(1f) shares the Row width left over after the fixed 24dp markers equally
                // among the lines, and the 8dp padding insets each line on both sides. With three
                // steps, each of the two lines gets half the free width less 16dp.
                CustomHorizontalDivider(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            horizontal = 8.dp,
                        ),
                    thickness = 4.dp,
                    color = getStepperItemNextLineColor(stepItem),
                    strokeCap = StrokeCap.Round,
                )
            }
        }
    }
}

@Composable
fun StepperDotItem(
    modifier: Modifier = Modifier,
    itemStatus: AgnosticImagesImportState.StepperState.Status,
) {
    // Statuses are handled in two pairs, and the boolean passed on selects the variant within the
    // pair. A new status needs a branch here and in getStepperItemNextLineColor.
    when (itemStatus) {
        AgnosticImagesImportState.StepperState.Status.CURRENT,
        AgnosticImagesImportState.StepperState.Status.FUTURE ->
            CurrentOrFutureItem(modifier, itemStatus == AgnosticImagesImportState.StepperState.Status.CURRENT)

        AgnosticImagesImportState.StepperState.Status.SUCCESS,
        AgnosticImagesImportState.StepperState.Status.FAILURE ->
            SuccessOrFailureItem(modifier, itemStatus == AgnosticImagesImportState.StepperState.Status.SUCCESS)
    }
}

@Composable
private fun SuccessOrFailureItem(
    modifier: Modifier = Modifier,
    isSuccess: Boolean,
) {
    // Success uses primary and failure uses the extended scheme's failure colour. The same pair
    // colours the following line.
    val color = if (isSuccess) MaterialTheme.colorScheme.primary else MaterialTheme.extendedColorScheme.onFailureStatus
    val icon = if (isSuccess) R.drawable.ic_check else R.drawable.ic_close

    Box(
        modifier = modifier
            .size(24.dp)
            .drawBehind {
                val strokeWidth = 2.dp.toPx()
                // The radius is half the smaller side minus half the stroke width. At 24dp with a
                // 2dp stroke this is 11dp, so the filled disc matches the outer edge of the ring
                // drawn for current and future steps.
                val radius = (size.minDimension / 2) - (strokeWidth / 2)
                drawCircle(
                    color = color,
                    radius = radius,
                    center = Offset(size.width / 2, size.height / 2),
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        // The 16dp icon is centred in the 24dp box and tinted onPrimary over the disc, whether it
        // is success or failure.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}

@Composable
private fun CurrentOrFutureItem(
    modifier: Modifier = Modifier,
    isCurrent: Boolean,
) {
    val color = if (isCurrent) MaterialTheme.colorScheme.primary else MaterialTheme.extendedColorScheme.disabled

    Canvas(
        modifier = modifier
            .size(24.dp),
    ) {
        val strokeWidth = 2.dp.toPx()
        // The stroke is centred on the radius, so the 11dp ring spreads 1dp either way and its
        // outer edge lands exactly on the 12dp box edge.
        val radius = (size.minDimension / 2) - (strokeWidth / 2)
        drawCircle(
            color = color,
            radius = radius,
            center = Offset(size.width / 2, size.height / 2),
            style = Stroke(width = strokeWidth),
        )
        // The centre dot has a fixed 5dp radius, so it does not scale if a larger modifier size is
        // passed.
        drawCircle(
            color = color,
            radius = 5.dp.toPx(),
            center = Offset(size.width / 2, size.height / 2),
        )
    }
}

/**
 * The line colour reflects how the step before it ended. After a current or future step the line
 * is disabled grey, even when later steps succeed.
 */
@Composable
private fun getStepperItemNextLineColor(item: AgnosticImagesImportState.StepperState.StepperItem): Color =
    when (item.status) {
        AgnosticImagesImportState.StepperState.Status.CURRENT,
        AgnosticImagesImportState.StepperState.Status.FUTURE,
        -> MaterialTheme.extendedColorScheme.disabled

        AgnosticImagesImportState.StepperState.Status.SUCCESS -> MaterialTheme.colorScheme.primary
        AgnosticImagesImportState.StepperState.Status.FAILURE -> MaterialTheme.extendedColorScheme.onFailureStatus
    }

//
// Preview
//
@Preview
@Composable
private fun DotItemsPreview() =
    DHTheme {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows all four marker variants side by side for comparison.
            StepperDotItem(itemStatus = Status.CURRENT)
            StepperDotItem(itemStatus = Status.FUTURE)
            StepperDotItem(itemStatus = Status.FAILURE)
            StepperDotItem(itemStatus = Status.SUCCESS)
        }
    }

@Preview
@Composable
private fun DotsStepperPreview() =
    DHTheme {
        // ImportingImages with progress 50 supplies the stepperState whose steps are drawn.
        DotsStepper(
            state =
                AgnosticImagesImportState.ImportingImages(progress = 50),
        )
    }
