/*
 * Lets a host register callbacks for top overlay views, each with a skip action, for bottom slide
 * views, and for top offsets.
 */
package com.garderix.planner.screens.main

import android.view.View

interface ComponentsToShowProvider {

    fun setTopOverlayComponentConsumer(consumer: (view: View, skipAction: () -> Unit) -> Unit)

    fun setTopOffsetRequestsConsumer(consumer: (offset: Int) -> Unit)

    fun setBottomSlideComponentConsumer(consumer: (view: View) -> Unit)

}
