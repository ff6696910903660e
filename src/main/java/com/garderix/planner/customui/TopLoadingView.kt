/*
 * A loading banner shown above the content. show puts a message in it and makes its background
 * visible, hide removes that background from the layout, and the "state" binding adapter lets data
 * binding drive both from a LoadingViewState.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import com.garderix.planner.databinding.ViewTopLoadingBinding
import com.garderix.planner.screens.main.viewmodel.LoadingViewState

class TopLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewTopLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    fun show(message: String) {
        binding.message.setText(message)
        binding.background.visibility = View.VISIBLE
    }

    fun hide() {
        binding.background.visibility = View.GONE
    }

    companion object {
        @BindingAdapter("state")
        @JvmStatic
        fun setVisibility(view: TopLoadingView, state: LoadingViewState?) {
            state?.let {
                when (state) {
                    is LoadingViewState.Visible -> {
                        view.show(state.text)
                    }

                    is LoadingViewState.Gone -> view.hide()
                }
            }
        }
    }
}
