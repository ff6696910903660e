/*
 * Carries the list's scroll progress (0 to 1), thumb size fraction and whether it can scroll, so
 * ScrollbarLazyColumn can draw its thumb.
 */
package com.garderix.planner.customui.compose.moremenu

internal data class ScrollbarMetrics(
    val progress: Float,
    val thumbFraction: Float,
    val canScroll: Boolean
)
