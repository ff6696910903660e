/*
 * Large map button: a FrameLayout holding an inflated button whose text and click listener are set
 * through this wrapper. The data binding adapters below let layouts bind its text and visibility.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.BindingAdapter

import com.garderix.planner.databinding.ButtonMapBigBinding

class MapButtonBig @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = ButtonMapBigBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(text: String) {
        binding.button.text = text
    }

    fun setText(resId: Int) {
        binding.button.setText(resId)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

    companion object {

        @BindingAdapter("text")
        @JvmStatic
        fun setButtonText(view: MapButtonBig, text: String?) {
            // A null bound value clears the label instead of keeping the text from an earlier
            // binding.
            text?.let {
                view.setText(it)
                return
            }
            view.setText("")
        }

        @BindingAdapter("buttonVisibility")
        @JvmStatic
        fun setButtonVisibility(view: MapButtonBig, isVisible: Boolean?) {
            // Null leaves visibility as it is. False uses GONE, so the button also gives up its
            // space in the layout.
            isVisible?.let { visible ->
                if(visible) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
        }
    }
}
