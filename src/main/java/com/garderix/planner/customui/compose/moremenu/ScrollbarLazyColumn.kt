package com.garderix.planner.customui.compose.moremenu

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * ScrollbarLazyColumn
 *
 * Slim scrollbar thumb that appears only when the list can scroll.
 * Subtle black fill, rounded corners.
 *
 * Parameters:
 *  - content: your items (use LazyColumn APIs as usual)
 *  - itemHeight: height per item row; required to compute smooth progress
 *  - modifier / state: same as LazyColumn
 *  - barWidth: visual thickness of the thumb
 *  - barInset: inset of the thumb from the right edge of the gutter
 *  - verticalInset: top/bottom inset for the thumb's track
 *  - minThumbHeight: minimum height for the thumb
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

    val metricsState = remember {
        derivedStateOf {
            val layoutInfo = state.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            val viewportPxHeight = (layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset).toFloat()
            // An empty list or an unmeasured viewport gives a full-size thumb with no scrolling,
            // and skips the division by total height below.
            if (totalItems == 0 || viewportPxHeight <= 0f) {
                ScrollbarMetrics(progress = 0f, thumbFraction = 1f, canScroll = false)
            } else {
                val itemPx = with(density) { itemHeight.toPx() }
                // Height is estimated as count times itemHeight, so it is exact only if every row
                // is itemHeight tall. Example: 20 items at 48px is 960px; with a 400px viewport,
                // 560px can be scrolled.
                val totalPx = totalItems * itemPx
                val maxPxToScroll = (totalPx - viewportPxHeight).coerceAtLeast(0f)
                val canScroll = maxPxToScroll > 0f
                // Example: index 5, offset 10 and 48px rows give 250px, so progress is 250 / 560 ≈
                // 0.45.
                val firstPx = state.firstVisibleItemIndex * itemPx + state.firstVisibleItemScrollOffset.toFloat()
                val progress = if (!canScroll) 0f else (firstPx / maxPxToScroll).coerceIn(0f, 1f)
                // Example: 400 / 960 ≈ 0.42 of the track. The 0.06 floor keeps the thumb visible
                // on very long lists.
                val thumbFraction = (viewportPxHeight / totalPx).coerceIn(0.06f, 1f)
                ScrollbarMetrics(progress = progress, thumbFraction = thumbFraction, canScroll = canScroll)
            }
        }
    }

    Row(
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 1) List (fills all available width)
        LazyColumn(
            state = state,
            verticalArrangement = verticalArrangement,
            modifier = Modifier.weight(1f),
            content = content
        )

        // 2) Right gutter for the scrollbar, shown only when the list can scroll
        if (metricsState.value.canScroll) {
            // This gap is outside gutterWidth, so the list loses 4dp plus the gutter whenever the
            // bar appears.
            Spacer(Modifier.width(4.dp)) // tiny gap between list and scrollbar
            val gutterWidth = barWidth + barInset
            Canvas(
                modifier = Modifier
                    .width(gutterWidth)
                    .fillMaxHeight()
            ) {
                val barWpx = with(density) { barWidth.toPx() }
                val insetPx = with(density) { barInset.toPx() }
                val verticalPadPx = with(density) { verticalInset.toPx() }
                val minThumbPx = with(density) { minThumbHeight.toPx() }

                val trackHeightPx = (size.height - verticalPadPx * 2f).coerceAtLeast(0f)
                // The minimum height is applied first and the track height caps it, so a track
                // shorter than minThumbHeight still holds the whole thumb.
                val thumbHeightPx = (metricsState.value.thumbFraction * trackHeightPx)
                    .coerceAtLeast(minThumbPx)
                    .coerceAtMost(trackHeightPx)

                // As progress goes from 0 to 1, the thumb top moves from verticalPadPx to
                // verticalPadPx + travel.
                val travel = (trackHeightPx - thumbHeightPx).coerceAtLeast(0f)
                val thumbTopPx = verticalPadPx + travel * metricsState.value.progress

                val cornerPx = barWpx / 2f
                val barLeftPx = size.width - insetPx - barWpx // bar sits barInset away from the right edge of the gutter

                // Thumb fill (subtle black)
                drawRoundRect(
                    color = Color.Black.copy(alpha = 0.20f),
                    topLeft = Offset(barLeftPx, thumbTopPx),
                    size = Size(barWpx, thumbHeightPx),
                    cornerRadius = CornerRadius(cornerPx, cornerPx)
                )
            }
        }
    }
}
