/*
 * Contract for an intro panel that fills its title, body, margins, image and two optional buttons
 * in one call.
 */
package com.garderix.planner.customui.intro

import com.garderix.planner.customui.drawables.AdjustableIntro
import com.garderix.planner.entities.IntroTextMargins

interface IntroView {

    fun bind(adjustableIntro: AdjustableIntro? = null, title: String? = null, body: String? = null, margins: IntroTextMargins? = null, onGotItClick: (() -> Unit)? = null, onSkipClick: (() -> Unit)? = null)
}
