/*
 * Wraps an inflated layout that holds a main button and an additional button. It lets data binding
 * layouts set the label and the additional button's action through the text and
 * onAdditionalButtonClick attributes.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.BindingAdapter

import com.garderix.planner.databinding.ButtonGrayWithIconBinding

class GrayButtonWithIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    private val binding: ButtonGrayWithIconBinding =
        ButtonGrayWithIconBinding.inflate(LayoutInflater.from(context), this, true)
    
    companion object {
        @JvmStatic
        @BindingAdapter("text")
        fun GrayButtonWithIcon.setButtonText(text: String?) {
            // A null binding value becomes an empty label, which clears any earlier text.
            binding.button.text = text ?: ""
        }

        @JvmStatic
        @BindingAdapter("onAdditionalButtonClick")
        fun GrayButtonWithIcon.setOnAdditionalButtonClick(action: () -> Unit) {
            // Only the additional button receives this action; the main button's clicks are not
            // set here.
            binding.additionalButton.setOnClickListener { action.invoke() }
        }
    }
}
