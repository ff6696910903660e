/*
 * Formats elapsed seconds as a short label with a unit string, and attaches a layout listener to a
 * nullable view that runs a callback only when the view's size changes.
 */
package com.garderix.planner.utils

import android.graphics.Rect
import android.view.View
import com.garderix.planner.R

class Utils {
    companion object {
        fun elapsedTimeToString(seconds: Int): String {
            return if (seconds < 60) {
                "$seconds ${AndroidUtils.formatString(R.string.secondsShort)}"
            } else {
                // For 125 seconds this gives 2 and 5, formatted as 2:05 followed by the
                // minutesShort string.
                val minutes: Int = seconds / 60
                val remainingSeconds: Int = seconds % 60
                "${String.format("%d:%02d", minutes, remainingSeconds)} ${AndroidUtils.formatString(R.string.minutesShort)}"
            }
        }

        fun View?.onSizeChange(runnable: () -> Unit): View? {
            if (this == null) {
                return null
            }
            this.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val newRect = Rect(left, top, right, bottom)
                val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
                // A view that moves without resizing keeps the same width and height, so it does
                // not trigger the callback.
                if (newRect.width() != oldRect.width() || newRect.height() != oldRect.height()) {
                    runnable()
                }
            }
            // A null receiver registers nothing and returns null.
            return this
        }
    }
}
