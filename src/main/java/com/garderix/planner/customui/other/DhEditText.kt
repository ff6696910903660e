/*
 * Provides an input that shows an unselected background with a hint until tapped, then swaps to
 * the selected background and focuses the field. Closing clears the text and swaps back, so
 * getText returns an empty string after a close.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.ViewDhEdittextBinding

class DhEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewDhEdittextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setUnselected()
        binding.dhEdittextBackUnselected.setOnClickListener { setSelected() }
        binding.dhEdittextCloseClickView.setOnClickListener { setUnselected() }
    }

    /**
     * Each background has its own hint label, so the hint goes on both.
     */
    fun setHint(hint: String) {
        binding.dhEdittextHintSelected.text = hint
        binding.dhEdittextHintUnselected.text = hint
    }

    fun getText(): String {
        return binding.etDhEdittext.text.toString()
    }

    private fun setSelected() {
        binding.dhEdittextBackUnselected.visibility = GONE
        binding.dhEdittextBackSelected.visibility = VISIBLE
        binding.etDhEdittext.requestFocus()
    }

    private fun setUnselected() {
        // Clearing on close means nothing typed survives deselection.
        binding.etDhEdittext.setText("")
        binding.dhEdittextBackUnselected.visibility = VISIBLE
        binding.dhEdittextBackSelected.visibility = GONE
    }
}
