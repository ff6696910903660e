/*
 * Shows a LazyColumn with a thin rounded scroll thumb beside it, drawn only when the content is
 * taller than the viewport. The scroll position and thumb size are estimated from a fixed per-item
 * height, not from measured items. A derived state turns the list state's layout info into
 * metrics, and a Canvas maps them onto a track inset from the top and bottom. The thumb is drawn
 * only and takes no input.
 */
package com.garderix.planner.customui.moremenu

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private data class ScrollbarMetrics(
    val progress: Float,       // 0..1 scroll position along track
    val thumbFraction: Float,  // 0..1 size of thumb relative to track
    val canScroll: Boolean
)

/**
 * Every item is assumed to be exactly itemHeight tall, and spacing from verticalArrangement is not
 * counted, so items of other heights make the thumb drift.
 */
@Composable
fun ScrollbarLazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    itemHeight: Dp,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    barWidth: Dp = 3.dp,
    barInset: Dp = 0.dp,
    verticalInset: Dp = 4.dp,
    minThumbHeight: Dp = 28.dp,
    content: LazyListScope.() -> Unit
) {
    val density = LocalDensity.current
    /**
     * The derivedStateOf recalculates only when the computed metrics change. The remember is keyed
     * on state, itemHeight and density, so it is rebuilt when any of them change.
     */
    val metrics by remember(state, itemHeight, density) {
        derivedStateOf {
            val info = state.layoutInfo
            val totalItems = info.totalItemsCount
            val viewportPx = (info.viewportEndOffset - info.viewportStartOffset).toFloat()
            // An empty list or an unmeasured viewport gives metrics with canScroll false, so no
            // bar is shown.
            if (totalItems == 0 || viewportPx <= 0f) ScrollbarMetrics(0f, 1f, false)
            else {
                val itemPx = with(density) { itemHeight.toPx() }
                // For example, 20 items of 48px give 960px of content; with a 400px viewport,
                // maxScroll is 560.
                val contentPx = totalItems * itemPx
                val maxScroll = (contentPx - viewportPx).coerceAtLeast(0f)
                val canScroll = maxScroll > 0f
                // With index 5 and offset 10, this is 250px, so progress is 250/560, about 0.45.
                val firstOffsetPx = state.firstVisibleItemIndex * itemPx + state.firstVisibleItemScrollOffset
                val progress = if (canScroll) (firstOffsetPx / maxScroll).coerceIn(0f, 1f) else 0f
                // 400/960 gives about 0.42; the 0.06 floor keeps the thumb visible on very long
                // lists.
                val thumbFraction = (viewportPx / contentPx).coerceIn(0.06f, 1f)
                ScrollbarMetrics(progress, thumbFraction, canScroll)
            }
        }
    }

    Row(modifier = modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = state,
            verticalArrangement = verticalArrangement,
            content = content
        )

        // When the list can't scroll, the spacer and bar are skipped and the list gets the full
        // width.
        if (metrics.canScroll) {
            Spacer(Modifier.width(4.dp))
            Canvas(modifier = Modifier.width(barWidth + barInset).fillMaxHeight()) {
                val barWidthPx = with(density) { barWidth.toPx() }
                val insetPx = with(density) { barInset.toPx() }
                val inset = with(density) { verticalInset.toPx() }
                val minThumb = with(density) { minThumbHeight.toPx() }

                val trackLen = (size.height - inset * 2).coerceAtLeast(0f)
                // If the track is shorter than minThumb, the upper cap wins and the thumb fills
                // the track.
                val thumbLen = (metrics.thumbFraction * trackLen).coerceAtLeast(minThumb).coerceAtMost(trackLen)
                val travel = (trackLen - thumbLen).coerceAtLeast(0f)
                // With a 408px canvas and a 4px inset, the track is 400, the thumb 167 and the
                // travel 233, so startY is about 4+233×0.45, roughly 109.
                val startY = inset + travel * metrics.progress
                // The thumb sits against the right edge, offset inward by barInset.
                val x = size.width - insetPx - barWidthPx

                drawRoundRect(
                    color = Color.Black.copy(alpha = 0.20f),
                    topLeft = Offset(x, startY),
                    size = Size(barWidthPx, thumbLen),
                    cornerRadius = CornerRadius(barWidthPx / 2f)
                )
            }
        }
    }
}
