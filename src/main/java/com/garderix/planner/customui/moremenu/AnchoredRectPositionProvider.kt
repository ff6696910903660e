package com.garderix.planner.customui.moremenu

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * A position provider that places a popup to the right of an anchored rectangle
 * with a gap, clamping it inside window bounds.
 */
internal class AnchoredRectPositionProvider(
    private val anchor: IntRect,
    private val xGapPx: Int = 50,
    private val edgePaddingPx: Int = 16
) : PopupPositionProvider {
    /**
     * The anchorBounds argument is ignored. The position comes from the anchor passed to the
     * constructor.
     */
    override fun calculatePosition(
        anchorBounds: IntRect, // ignored; we use explicit anchor
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val desiredX = anchor.right + xGapPx
        val desiredY = anchor.top
        // Example: anchor.right 100 and a gap of 50 give x 150. With window width 1000 and popup
        // width 900, the maximum is 1000-900-16 = 84, so x becomes 84.
        val clampedX = desiredX.coerceIn(
            edgePaddingPx,
            (windowSize.width - popupContentSize.width - edgePaddingPx).coerceAtLeast(edgePaddingPx)
        )
        val clampedY = desiredY.coerceIn(
            edgePaddingPx,
            (windowSize.height - popupContentSize.height - edgePaddingPx).coerceAtLeast(edgePaddingPx)
        )
        return IntOffset(clampedX, clampedY)
    }
}
