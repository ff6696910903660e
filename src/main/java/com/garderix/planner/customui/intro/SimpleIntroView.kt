/*
 * Fills an intro layout that is expected among this frame's children; each bound view is looked up
 * by id, and any view that is absent is skipped without error. One bind call sets title and body
 * text, then margins, then both buttons, then the image. Text and buttons are reset on every call,
 * while margins and image keep their last values when passed null. The layout must already be
 * inflated into this view before bind runs.
 */
package com.garderix.planner.customui.intro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garderix.planner.R
import com.garderix.planner.customui.drawables.AdjustableIntro
import com.garderix.planner.entities.IntroTextMargins
import com.garderix.planner.utils.BindingAdapters

class SimpleIntroView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IntroView {

    override fun bind(adjustableIntro: AdjustableIntro?, title: String?, body: String?, margins: IntroTextMargins?, onGotItClick: (() -> Unit)?, onSkipClick: (() -> Unit)?) {
        bindTitle(title)

        bindBody(body)

        bindMargins(margins)

        bindGotItClick(onGotItClick)

        bindSkipClick(onSkipClick)

        bindAdjustableIntro(adjustableIntro)
    }

    private fun bindTitle(title: String?) {
        // A null title becomes empty text, so rebinding without one clears the old title rather
        // than keeping it.
        findOptionalView<TextView>(R.id.intro_title_view)?.text = title ?: ""
    }

    private fun bindBody(body: String?) {
        findOptionalView<TextView>(R.id.intro_body_view)?.text = body ?: ""
    }

    private fun bindGotItClick(onGotItClick: (() -> Unit)?) {
        val button = findOptionalView<View>(R.id.intro_got_it_button) ?: return

        // A null callback hides the button and drops its listener, so a later bind without it
        // cannot fire a stale action.
        if (onGotItClick == null) {
            button.visibility = GONE
            button.setOnClickListener(null)
            return
        } else {
            button.visibility = VISIBLE
            button.setOnClickListener { onGotItClick() }
        }
    }

    private fun bindSkipClick(onSkipClick: (() -> Unit)?) {
        val button = findOptionalView<View>(R.id.intro_skip_button) ?: return

        if (onSkipClick == null) {
            button.visibility = GONE
            button.setOnClickListener(null)
            return
        } else {
            button.visibility = VISIBLE
            button.setOnClickListener { onSkipClick() }
        }
    }

    private fun bindMargins(margins: IntroTextMargins?) {
        // Nothing is reset when margins are null, so margins from an earlier bind stay in effect.
        if (margins != null) {
            findOptionalView<LinearLayout>(R.id.intro_margins_layout)?.let { layout ->
                with(BindingAdapters) { layout.setMarginsAdjustableIntro(margins.topMargin, margins.leftMargin, margins.rightMargin) }
            }
        }
    }

    private fun bindAdjustableIntro(adjustableIntro: AdjustableIntro?) {
        if (adjustableIntro != null) {
            findOptionalView<ImageView>(R.id.intro_image_view)?.let { imageView ->
                with(BindingAdapters) { imageView.setAdjustableIntro(adjustableIntro) }
            }
        }
    }

    /**
     * findViewById returns null for an id missing from this hierarchy, which lets each bind step
     * quietly skip views that the layout does not contain.
     */
    private fun <T: View?> findOptionalView(id: Int): T? {
        return findViewById(id)
    }
}
