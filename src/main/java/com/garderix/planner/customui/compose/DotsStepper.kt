/*
 * Draws a horizontal progress indicator for an image import flow. DotsStepper walks the steps in
 * the state's stepperState and places a 24 dp dot for each step, with a stretched, rounded line
 * between neighbouring dots. StepperDotItem picks each dot's look from its status: future and
 * current steps get a ring with a filled centre, while success and failure steps get a filled disc
 * with a check or cross icon. The line after a step takes its colour from that step's status
 * through getStepperItemNextLineColor. Two previews render the dots on their own and a full
 * stepper.
 */
package com.garderix.planner.customui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garderix.planner.R
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.customui.theme.extendedColorScheme
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState.StepperState.Status
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState.StepperState.StepperItem

@Composable
fun DotsStepper(modifier: Modifier = Modifier, state: AgnosticImagesImportState) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        state.stepperState.steps.forEachIndexed { index, item ->
            StepperDotItem(
                status = item.status
            )
            // Lines go only between dots, so n steps give n dots and n-1 lines. With four steps,
            // indices 0 to 2 get a trailing line and index 3 does not, and an empty list draws
            // nothing.
            if (index != state.stepperState.steps.lastIndex) {
                // weight(1f) shares the row width left over after the dots equally among the
                // lines, so they stretch only when the row is given width. The colour follows the
                // step on the left, so a line turns primary only once that step succeeds.
                CustomHorizontalDivider(
                    Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp),
                    thickness = 4.dp,
                    getStepperItemNextLineColor(item),
                    StrokeCap.Round
                )
            }
        }
    }
}

@Composable
internal fun StepperDotItem(modifier: Modifier = Modifier, status: Status) {
    // Future and current share one drawing, and success and failure share another; the flag passed
    // down picks the colour and icon.
    when (status) {
        Status.FUTURE, Status.CURRENT -> {
            CurrentOrFutureItem(
                modifier = modifier,
                isCurrent = status == Status.CURRENT
            )
        }

        Status.SUCCESS, Status.FAILURE -> {
            SuccessOrFailureItem(
                modifier = modifier,
                isSuccess = status == Status.SUCCESS
            )
        }
    }
}

@Composable
private fun SuccessOrFailureItem(modifier: Modifier = Modifier, isSuccess: Boolean) {
    val color: Color
    val iconRes: Int
    if (isSuccess) {
        color = MaterialTheme.colorScheme.primary
        iconRes = R.drawable.ic_check
    } else {
        color = MaterialTheme.extendedColorScheme.onFailureStatus
        iconRes = R.drawable.ic_close
    }

    Box(
        modifier = modifier
            .size(24.dp)
            .drawBehind {
                val strokeWidth = 2.dp.toPx()
                // Half the smaller side minus half a 2 dp stroke: in a 24 dp box that is 12 - 1 =
                // 11 dp, which keeps this disc the same size as the ring of a future or current
                // dot.
                val borderRadius = (size.minDimension / 2f) - (strokeWidth / 2f)

                drawCircle(
                    color = color,
                    radius = borderRadius,
                    center = Offset(size.width / 2, size.height / 2),
                    style = Fill
                )
            },
        contentAlignment = Alignment.Center
    ) {
        // A 16 dp icon centred in the 24 dp box leaves a 4 dp rim of colour around it; both
        // success and failure use the onPrimary tint.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}

@Composable
private fun CurrentOrFutureItem(
    modifier: Modifier = Modifier,
    isCurrent: Boolean
) {
    val color: Color
    // A future step uses the disabled colour, so only the current step stands out among the steps
    // not yet done.
    if (isCurrent) {
        color = MaterialTheme.colorScheme.primary
    } else {
        color = MaterialTheme.extendedColorScheme.disabled
    }
    Canvas(modifier = modifier.size(24.dp)) {
        val strokeWidth = 2.dp.toPx()
        // The stroke is centred on the path, so an 11 dp radius with a 2 dp stroke spans 10 to 12
        // dp and reaches the box edge without being clipped.
        val radius = (size.minDimension / 2f) - (strokeWidth / 2f)
        drawCircle(
            color = color,
            radius = radius,
            center = Offset(size.width / 2, size.height / 2),
            style = Stroke(width = strokeWidth)
        )

        // The inner dot has a 5 dp radius and no style, so it is filled, leaving a 5 dp gap inside
        // the ring.
        drawCircle(
            color = color,
            radius = 5.dp.toPx() ,
            center = Offset(size.width / 2, size.height / 2),
        )
    }
}

@Composable
private fun getStepperItemNextLineColor(item: StepperItem): Color {
    // Picks the colour of the line to the right of item. A current step counts as unfinished, so
    // its line is as grey as a future one.
    return when (item.status) {
        Status.FUTURE, Status.CURRENT -> {
            MaterialTheme.extendedColorScheme.disabled
        }

        Status.SUCCESS -> {
            MaterialTheme.colorScheme.primary
        }

        Status.FAILURE -> {
            MaterialTheme.extendedColorScheme.onFailureStatus
        }
    }
}

@Composable
@Preview
private fun DotItemsPreview() {
    // Wrapped in DHTheme so the theme's primary and extended colours apply to the dots.
    DHTheme {
        Column {
            StepperDotItem(status = Status.FUTURE)
            StepperDotItem(status = Status.CURRENT)
            StepperDotItem(status = Status.SUCCESS)
            StepperDotItem(status = Status.FAILURE)
        }
    }
}

@Composable
@Preview
private fun DotsStepperPreview() {
    DHTheme {
        // fillMaxWidth gives the weighted lines space to stretch between the dots.
        DotsStepper(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            state = AgnosticImagesImportState(
                stepperState = AgnosticImagesImportState.StepperState(
                    steps = AgnosticImagesImportState.StepperState.StepsMother.stepsCurrent1,
                    isVisible = true
                )
            )
        )
    }
}
