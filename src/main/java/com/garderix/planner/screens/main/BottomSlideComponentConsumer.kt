package com.garderix.planner.screens.main

import android.view.View

interface BottomSlideComponentConsumer {
    /**
     * Takes a non-null View; Kotlin rejects null here at compile time.
     */
    fun consumeBottomSlideUpView(view: View)
}
