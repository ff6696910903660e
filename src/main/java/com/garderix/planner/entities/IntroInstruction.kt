/*
 * Intro instruction content in which view, title, body and layout are all optional and default to
 * null.
 */
package com.garderix.planner.entities

import android.view.View

data class IntroInstruction (
    val view: View? = null,
    val title: String? = null,
    val body: String? = null,
    val layout: Int? = null
)
