package com.garderix.planner.screens.main

import android.view.View

interface BottomSlideComponentConsumer {
    /**
     * A view to slide up, or null to slide the shown one away.
     */
    fun consumeBottomSlideUpView(view: View?)
}
