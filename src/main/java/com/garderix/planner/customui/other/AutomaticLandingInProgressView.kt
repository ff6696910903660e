/*
 * A frame layout that inflates its bound layout into itself and lets a caller attach handlers to
 * two buttons, one for cancelling a landing and one for dismissing the view.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.ViewAutomaticLandingInProgressBinding

class AutomaticLandingInProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * frame during construction.
     */
    private val binding: ViewAutomaticLandingInProgressBinding = ViewAutomaticLandingInProgressBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnCancelLandingClick(onClick: () -> Unit) {
        binding.btnCancelLanding.setOnClickListener { onClick() }
    }

    fun setOnDismissClick(onClick: () -> Unit) {
        binding.btnDismiss.setOnClickListener { onClick() }
    }
}
