/*
 * Wraps an inflated full-width layout of one icon and one label, and exposes setters for the icon,
 * the label and a click action.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.databinding.ButtonFullWidthWithIconAndTextBinding

class FullWidthButtonWithIconAndText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ButtonFullWidthWithIconAndTextBinding =
        ButtonFullWidthWithIconAndTextBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    fun setOnClick(onClick: () -> Unit)
    {
        // The action is attached to the inflated root rather than to this frame, so each call
        // replaces the action set earlier.
        binding.root.setOnClickListener {
            onClick()
        }
    }

    fun setIconRes(res: Int)
    {
        binding.ivDownload.setImageResource(res)
    }

    fun setTextRes(res: Int)
    {
        // This setter takes a string resource id, while setText takes ready text; whichever is
        // called last sets the label.
        binding.tvDownload.setText(res)
    }

    fun setText(text: String)
    {
        binding.tvDownload.text = text
    }
}
