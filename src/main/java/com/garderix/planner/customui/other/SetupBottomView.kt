/*
 * Bottom panel for one setup step. setup fills the title, description and button text from
 * resource ids, wires the title's back action and the button click, and returns the view so that
 * calls can be chained. setButtonEnabled switches the button's enabled state together with its
 * background colour.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.databinding.SetupBottomViewBinding

class SetupBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SetupBottomViewBinding = SetupBottomViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setup(
        title: Int,
        description: Int,
        buttonText: Int,
        titleAction: () -> Unit,
        buttonAction: () -> Unit
    ): SetupBottomView {
        binding.title.setTitleText(title)
        // The back button on the title view runs the caller's titleAction.
        binding.title.initBackButton{ titleAction.invoke() }
        binding.description.setText(description)
        binding.button.setText(buttonText)
        binding.button.setOnClickListener { buttonAction.invoke() }
        return this
    }

    /**
     * Both branches set the background colour explicitly, so the enabled and disabled looks come
     * only from these two colour resources.
     */
    fun setButtonEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
        if (enabled) {
            binding.button.setBackgroundColor(ContextCompat.getColor(context, R.color.color_web_secondary))
        } else {
            binding.button.setBackgroundColor(ContextCompat.getColor(context, R.color.color_web_secondary_disabled))
        }
    }
}
