package com.garderix.planner.customui.compose.assetimagesediting

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

private const val MAX_SCALE = 5f

/**
 * Image loaded from [filePath] that zooms with a pinch (1x to 5x) and pans while zoomed. While not
 * zoomed, a horizontal one-finger swipe longer than 50dp calls [onSwipeLeft] (finger moved left)
 * or [onSwipeRight] (finger moved right) once the finger lifts.
 */
@Composable
fun ZoomableImage(
    modifier: Modifier = Modifier,
    filePath: String,
    onSwipeLeft: () -> Unit,
    onSwipeRight: () -> Unit,
) {
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // The gesture loop below outlives recompositions, so it reads the latest callbacks.
    val currentOnSwipeLeft by rememberUpdatedState(onSwipeLeft)
    val currentOnSwipeRight by rememberUpdatedState(onSwipeRight)

    AsyncImage(
        model = filePath,
        contentDescription = null,
        contentScale = ContentScale.Fit,
        modifier = modifier
            .pointerInput(Unit) {
                val swipeThresholdPx = 50.dp.toPx()
                awaitEachGesture {
                    awaitFirstDown(requireUnconsumed = false)
                    var swipeX = 0f
                    // A gesture that zooms at any point is never taken as a swipe.
                    var swipeCandidate = scale == 1f
                    do {
                        val event = awaitPointerEvent()
                        val zoom = event.calculateZoom()
                        val pan = event.calculatePan()
                        if (zoom != 1f || scale > 1f) {
                            swipeCandidate = false
                            scale = (scale * zoom).coerceIn(1f, MAX_SCALE)
                            // Panning is kept within the image's scaled-up overflow on each side.
                            val maxX = size.width * (scale - 1f) / 2f
                            val maxY = size.height * (scale - 1f) / 2f
                            offset = Offset(
                                x = (offset.x + pan.x * scale).coerceIn(-maxX, maxX),
                                y = (offset.y + pan.y * scale).coerceIn(-maxY, maxY),
                            )
                            event.changes.forEach { it.consume() }
                        } else {
                            swipeX += pan.x
                        }
                    } while (event.changes.any { it.pressed })
                    if (swipeCandidate && scale == 1f) {
                        when {
                            swipeX <= -swipeThresholdPx -> currentOnSwipeLeft()
                            swipeX >= swipeThresholdPx -> currentOnSwipeRight()
                        }
                    }
                }
            }
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            },
    )
}
