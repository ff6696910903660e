/*
 * Shows or hides a top banner with a message. Data binding can drive it through a state attribute
 * that maps to show and hide.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.BindingAdapter

import com.garderix.planner.databinding.ViewTopLoadingBinding
import com.garderix.planner.screens.main.viewmodel.LoadingViewState

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.JvmStatic

class TopLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewTopLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The text is set before the background becomes visible, so the banner appears with the new
     * message.
     */
    fun show(message: String) {
        binding.message.text = message
        binding.background.visibility = VISIBLE
    }

    fun hide() {
        binding.background.visibility = GONE
    }

    companion object {
        @BindingAdapter("state")
        @JvmStatic
        fun setVisibility(view: TopLoadingView, state: LoadingViewState?) {
            // A null state returns early and leaves the banner as it was, visible or hidden.
            if (state === null) return
            if (state == LoadingViewState.Gone)
                view.hide()
            else if (state is LoadingViewState.Visible)
                // The Visible state carries the message to display.
                view.show(state.text)
            else throw NoWhenBranchMatchedException()
        }
    }
}
