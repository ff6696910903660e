/*
 * Keeps a checked flag and shows it as one of two checkbox drawables in the inflated layout.
 * setButtonChecked is the only writer of both the flag and the icon, so they stay in step.
 * isButtonChecked reads the flag back.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.R
import com.garderix.planner.databinding.CheckboxButtonBinding

/**
 * A checkbox drawn as an icon; the owner flips it and reads it back.
 */
class CheckboxButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding = CheckboxButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var isChecked = false

    init {
        // Starts unchecked, so the icon is set before the owner's first call.
        setButtonChecked(false)
    }

    fun setButtonChecked(checked: Boolean) {
        isChecked = checked
        binding.icon.setImageResource(
            if (checked) R.drawable.rectangle_checkbox_checked else R.drawable.rectangle_checkbox_unchecked
        )
    }

    fun isButtonChecked(): Boolean = isChecked
}
