/*
 * Result of classifying a horizontal swipe: back, forward or none.
 */
package com.garderix.planner.customui.gallery

sealed class SwipeDirection {
    object Back : SwipeDirection()
    object Forward : SwipeDirection()
    object Nowhere : SwipeDirection()
}
