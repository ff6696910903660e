/*
 * Contract for showing and hiding an intro overlay for a layout id; a got-it callback is required,
 * while skip handling, text, margins and adjustment are optional.
 */
package com.garderix.planner.utils

import androidx.annotation.IdRes
import com.garderix.planner.customui.drawables.AdjustableIntro
import com.garderix.planner.entities.IntroTextMargins

interface IntroPresenter {
    fun showIntro(
        @IdRes introLayoutId: Int,
        onGotItClick: () -> Unit,
        onSkipClick: (() -> Unit)?,
        adjustableIntroParam: AdjustableIntro? = null,
        title: String? = null,
        body: String? = null,
        margins: IntroTextMargins? = null
    )

    fun hideIntro()
}
