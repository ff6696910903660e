/*
 * Waits for the first layout of the view it is attached to, then sets that view's whole area as a
 * system gesture exclusion rect on mainContentView. This happens only on API 29 and later.
 */
package com.garderix.planner

import android.graphics.Rect
import android.os.Build
import android.view.View

import androidx.core.view.ViewCompat

class ExcludeGesturesLayoutListener(
    private val mainContentView: View
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means this runs once, so later size changes leave the rect
        // unchanged.
        v.removeOnLayoutChangeListener(this)
        val excludeList: MutableList<Rect> = mutableListOf()
        excludeList.add(Rect(0, 0, v.width, v.height))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            ViewCompat.setSystemGestureExclusionRects(mainContentView, excludeList)
    }
}
