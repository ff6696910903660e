/*
 * Reads the top bar's height once after layout and passes it to the fragment's top offset
 * consumer.
 */
package com.garderix.planner.screens.main.nested.map

import android.view.View
import android.view.ViewTreeObserver

class TopBarLayoutListener(
    private val view: View,
    private val fragment: MapFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed before reporting, so the height is delivered on the first global layout only and
        // not on every later pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The height is read here because it is set once layout has run; if the consumer is null,
        // nothing is reported.
        fragment.topOffsetRequestsConsumer?.invoke(view.height)
    }

}
