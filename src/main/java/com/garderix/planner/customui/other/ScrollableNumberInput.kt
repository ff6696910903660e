/*
 * A vertical wheel picker that draws up to five labels around a fractional row position and lets
 * the user drag and fling between them. Drag deltas move that float position. On release,
 * calculateSnappedIndex projects the fling velocity to choose a row, and an Animatable springs to
 * it, copying each frame into the position. The callback fires only when the chosen row differs
 * from the incoming selection. The isDragging flag stops incoming selection changes from
 * overwriting an active gesture.
 */
package com.garderix.planner.customui.other

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garderix.planner.customui.theme.extendedColorScheme
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun ScrollableNumberInput(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    texts: List<String>,
    onSelectedIndexChanged: (Int) -> Unit,
) {
    // An empty list draws nothing, and this return is required because coerceIn on an empty index
    // range would throw.
    if (texts.isEmpty()) {
        return
    }

    val rowHeight = 25.dp
    // Converts drag pixels into rows; at density 2, 25dp is 50px, so a 100px drag moves two rows.
    val rowHeightPx = with(LocalDensity.current) { rowHeight.toPx() }
    val maxIndex = texts.lastIndex
    val initialIndex = selectedIndex.coerceIn(texts.indices).toFloat()
    // The state is keyed on texts so that a new list resets it; scrollPosition alone drives what
    // is rendered.
    val scrollPosition = remember(texts) { mutableFloatStateOf(initialIndex) }
    val isDragging = remember(texts) { mutableStateOf(false) }
    val snapPosition = remember(texts) { Animatable(initialIndex) }

    // Resyncs to a new incoming index but skips this while dragging, so the wheel does not jump
    // under the finger.
    LaunchedEffect(initialIndex, texts) {
        if (!isDragging.value) {
            scrollPosition.floatValue = initialIndex
            snapPosition.snapTo(initialIndex)
        }
    }

    // A downward drag (positive deltaY) lowers the position, bringing earlier items to the center;
    // the result is clamped to the list's rows.
    val dragState = rememberDraggableState { deltaY ->
        scrollPosition.floatValue =
            (scrollPosition.floatValue - deltaY / rowHeightPx).coerceIn(0f, maxIndex.toFloat())
    }

    // On release, the velocity is negated into rows per second to match the position's direction,
    // and the Animatable is first snapped to the current position so the spring starts where the
    // finger let go.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .draggable(
                state = dragState,
                orientation = Orientation.Vertical,
                onDragStarted = {
                    isDragging.value = true
                    snapPosition.stop()
                },
                onDragStopped = { velocityY ->
                    val velocityRowsPerSecond = -velocityY / rowHeightPx
                    val targetIndex = calculateSnappedIndex(
                        scrollPosition = scrollPosition.floatValue,
                        velocityRowsPerSecond = velocityRowsPerSecond,
                        maxIndex = maxIndex,
                    )

                    snapPosition.snapTo(scrollPosition.floatValue)
                    snapPosition.animateTo(
                        targetValue = targetIndex.toFloat(),
                        animationSpec = spring(
                            dampingRatio = Spring.DampingRatioNoBouncy,
                            stiffness = Spring.StiffnessMediumLow,
                        ),
                        initialVelocity = velocityRowsPerSecond,
                    ) {
                        // Each animation frame is mirrored into the rendered position, clamped to
                        // the valid rows.
                        scrollPosition.floatValue = value.coerceIn(0f, maxIndex.toFloat())
                    }
                    scrollPosition.floatValue = targetIndex.toFloat()
                    isDragging.value = false
                    if (targetIndex != initialIndex.roundToInt()) {
                        // This runs only after animateTo returns, and it compares against the
                        // rounded incoming index, so releasing on the same row reports nothing.
                        onSelectedIndexChanged(targetIndex)
                    }
                }
            ),
        contentAlignment = Alignment.Center,
    ) {
        // A 31dp pill, taller than a 25dp row, marks the centered slot.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(31.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
        )

        // For example, position 3.4 gives center 3, which draws rows 1 to 5 at offsets -2.4 to
        // 1.6; near the ends the filter drops rows outside the list.
        val center = scrollPosition.floatValue.roundToInt()
        for (index in SCROLLABLE_NUMBER_INPUT_VISIBLE_OFFSETS.map { it + center }
            .filter { it in texts.indices }) {
            // This is the fractional distance in rows from the position, negative above the
            // center.
            val rowOffset = index - scrollPosition.floatValue
            ScrollableNumberInputItem(texts[index], rowOffset, rowHeightPx)
        }
    }
}

@Composable
private fun ScrollableNumberInputItem(
    text: String,
    rowOffset: Float,
    rowHeightPx: Float,
) {
    val distance = abs(rowOffset)
    // The color fades from onBackground at the center to fully disabled two rows away; an offset
    // of 1 gives the midpoint.
    val color = lerp(
        MaterialTheme.colorScheme.onBackground,
        MaterialTheme.extendedColorScheme.disabled,
        (distance / 2f).coerceIn(0f, 1f),
    )

    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Every item is centered in the parent Box, so an offset of 0 lands inside the
                // pill.
                translationY = rowOffset * rowHeightPx
            },
        style = MaterialTheme.typography.headlineMedium.copy(
            fontWeight = if (distance < 0.5f) FontWeight.Bold else FontWeight.Medium,
            textAlign = TextAlign.Center,
        ),
        color = color,
        maxLines = 1,
    )
}

// Projects the fling velocity forward and rounds to the nearest row within bounds.
private fun calculateSnappedIndex(
    scrollPosition: Float,
    velocityRowsPerSecond: Float,
    maxIndex: Int,
): Int {
    // For example, position 2.3 with 10 rows per second gives 2.3 + 1.8 = 4.1, which rounds to 4
    // and is then clamped to maxIndex.
    return (scrollPosition + velocityRowsPerSecond * INERTIA_PROJECTION_SECONDS)
        .roundToInt()
        .coerceIn(0, maxIndex)
}

private const val INERTIA_PROJECTION_SECONDS = 0.18f
/**
 * These are the row offsets from the center row that get drawn.
 */
private val SCROLLABLE_NUMBER_INPUT_VISIBLE_OFFSETS = (-2..2)
