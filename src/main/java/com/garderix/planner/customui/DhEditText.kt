/*
 * Text field with two looks: a collapsed one that shows only a hint and opens on tap, and an
 * expanded one holding the edit box and a close target. Closing clears the typed text, so getText
 * returns an empty string whenever the field is collapsed.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.databinding.ViewDhEdittextBinding

class DhEditText @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewDhEdittextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The field starts collapsed, and the two listeners only switch between the looks.
        setUnselected()
        binding.dhEdittextBackUnselected.setOnClickListener { setSelected() }
        binding.dhEdittextCloseClickView.setOnClickListener { setUnselected() }
    }

    fun setHint(hint: String) {
        // Both looks carry the same hint, so it stays unchanged when the field switches.
        binding.dhEdittextHintSelected.text = hint
        binding.dhEdittextHintUnselected.text = hint
    }

    fun getText(): String = binding.etDhEdittext.text.toString()

    private fun setSelected() {
        binding.dhEdittextBackUnselected.visibility = View.GONE
        binding.dhEdittextBackSelected.visibility = View.VISIBLE
        // Focus moves into the edit box as soon as it opens.
        binding.etDhEdittext.requestFocus()
    }

    private fun setUnselected() {
        binding.etDhEdittext.setText("")
        binding.dhEdittextBackUnselected.visibility = View.VISIBLE
        binding.dhEdittextBackSelected.visibility = View.GONE
    }
}
