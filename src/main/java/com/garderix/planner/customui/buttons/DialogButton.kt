/*
 * Provides a dialog button that reads its label, optional icon and colour type from XML
 * attributes, then sets a matching background and a white or black tint for the text and icon. The
 * constructor inflates the layout, reads the attributes and applies the type once.
 * setButtonEnabled later swaps between the disabled look and that stored type. The click wrapper
 * checks the same enabled flag, so a disabled button still receives taps but ignores them.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.garderix.planner.R
import com.garderix.planner.databinding.DialogButtonBinding

class DialogButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The integer stored in the button type attribute is matched against value, not against the
     * ordinal.
     */
    enum class Type(val value: Int) {
        ORANGE(0),
        GREEN(1),
        TRANSPARENT(2)
    }

    private val binding = DialogButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private val type: Type

    /**
     * This flag is kept apart from the View's own enabled state. Only setButtonEnabled changes it
     * and only the click wrapper reads it, so the view stays clickable.
     */
    private var isEnabled: Boolean = true

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.DialogButton, 0, 0
        )

        // Styleable indices: 0 = button type, 1 = icon, 2 = text
        try {
            binding.text.text = a.getString(2)
            // A resource id of 0 means the icon attribute is absent, so the icon is hidden rather
            // than left as the layout had it.
            a
                .getResourceId(1, 0)
                .takeIf { it != 0 }
                ?.also {
                    binding.icon.setImageResource(it)
                    binding.icon.visibility = VISIBLE
                }
                ?: run { binding.icon.visibility = GONE }

            // A missing type reads as 0 and gives ORANGE. An unknown value such as 5 matches no
            // entry and also falls back to ORANGE.
            type = Type.entries.firstOrNull {
                it.value == a.getInteger(0, 0)
            } ?: Type.ORANGE

            setButtonType(type)
        } finally {
            // Recycling in finally releases the typed array even if reading an attribute throws.
            a.recycle()
        }
    }

    fun setOnClickListener(action: () -> Unit) {
        // The enabled check runs at click time, so disabling the button after setting the listener
        // still takes effect.
        binding.root.setOnClickListener { if (isEnabled) action.invoke() }
    }

    fun setButtonEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled

        if (isEnabled) {
            // Re-enabling restores the background and colours of the type chosen at construction.
            setButtonType(type)
        } else {
            binding.root.setBackgroundResource(R.drawable.dialog_button_disabled)
            setTextAndIconColor(true)
        }
    }

    private fun setButtonType(type: Type) {
        binding.root.setBackgroundResource(
            when (type) {
                Type.ORANGE -> R.drawable.dialog_button_ripple_orange
                Type.GREEN -> R.drawable.dialog_button_ripple_green
                Type.TRANSPARENT -> R.drawable.dialog_button_ripple_transparent
            }
        )

        when (type) {
            // Orange and green backgrounds get a white text and icon; the transparent one gets
            // black.
            Type.ORANGE, Type.GREEN -> setTextAndIconColor(true)
            Type.TRANSPARENT -> setTextAndIconColor(false)
        }
    }

    private fun setTextAndIconColor(isLight: Boolean) {
        val colorRes = if (isLight) R.color.white else R.color.black
        binding.text.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.icon.setColorFilter(ContextCompat.getColor(context, colorRes))
    }
}
