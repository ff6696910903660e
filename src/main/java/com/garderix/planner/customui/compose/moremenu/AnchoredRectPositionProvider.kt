/*
 * Computes a popup offset from the anchor rectangle passed at construction; the anchorBounds and
 * layoutDirection that Compose supplies are not used. The raw position is then clamped so the
 * popup keeps edgePaddingPx from the window edges whenever it fits.
 */
package com.garderix.planner.customui.compose.moremenu

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

// Places the popup to the right of the anchor, clamped to stay inside the window
internal class AnchoredRectPositionProvider(
    private val anchor: IntRect,
    private val xGapPx: Int = 50,
    private val edgePaddingPx: Int = 16
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // For example, with anchor.right = 350 and the default 50px gap, x = 400.
        val x = anchor.right + xGapPx

        val y = anchor.top

        // If the popup is too large for the window, the limit falls back to edgePaddingPx, so
        // coerceIn always gets a valid range. For example, a 400px window and a 390px popup give
        // -6, which becomes 16.
        val maxX = (windowSize.width - popupContentSize.width - edgePaddingPx).coerceAtLeast(edgePaddingPx)
        val maxY = (windowSize.height - popupContentSize.height - edgePaddingPx).coerceAtLeast(edgePaddingPx)

        // For example, with x = 400, a 500px window and a 120px popup, maxX = 364, so finalX =
        // 364.
        val finalX = x.coerceIn(edgePaddingPx, maxX)
        val finalY = y.coerceIn(edgePaddingPx, maxY)

        return IntOffset(finalX, finalY)
    }
}
