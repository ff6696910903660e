/*
 * Classifies a fling as back, forward or nothing. A fling counts only when its horizontal distance
 * exceeds its vertical distance, and both the horizontal distance and the horizontal speed are
 * above 100.
 */
package com.garderix.planner.customui.gallery

import kotlin.math.abs

fun getSwipeGestureDirection(diffX: Float, diffY: Float, velocityX: Float): SwipeDirection {

    val isSwipe = abs(diffX) > abs(diffY)
    val isSwipeWideEnough = abs(diffX) > SWIPE_THRESHOLD
    val isSwipeFastEnough = abs(velocityX) > SWIPE_VELOCITY_THRESHOLD

    // For example, diffX 150, diffY 40 and velocityX -300 pass all three checks, and because diffX
    // is positive the result is Back.
    return if (isSwipe && isSwipeWideEnough && isSwipeFastEnough) {
        if (diffX > 0) {
            SwipeDirection.Back
        } else {
            SwipeDirection.Forward
        }
    } else {
        SwipeDirection.Nowhere
    }
}

private const val SWIPE_THRESHOLD = 100
private const val SWIPE_VELOCITY_THRESHOLD = 100
