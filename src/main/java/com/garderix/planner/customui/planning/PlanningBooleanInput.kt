/*
 * A settings card with a checkable input that reports user toggles to a listener but not changes
 * made through setValue. setValue raises a one-shot flag before changing the checked state, and
 * the listener clears it and drops that one event.
 */
package com.garderix.planner.customui.planning

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.garderix.planner.databinding.ViewBooleanInputBinding

class PlanningBooleanInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlanningLabeledInput(context, attrs, defStyleAttr) {

    private val binding = ViewBooleanInputBinding.inflate(LayoutInflater.from(context), this, true)

    @Volatile
    private var skipChange = false

    override fun provideLabel(): TextView = binding.label

    /**
     * Each call replaces the previous checked-change listener on the input.
     */
    fun setOnValueChangedListener(onValueChanged: (Boolean) -> Unit) {
        binding.input.setOnCheckedChangeListener { _, isChecked ->
            if (skipChange) {
                skipChange = false
                return@setOnCheckedChangeListener
            }

            onValueChanged(isChecked)
        }
    }

    fun setValue(value: Boolean) {
        // The flag must only be raised when the state really changes: an unchanged value fires no
        // event, so a raised flag would stay set and swallow the user's next toggle.
        if (binding.input.isChecked == value) {
            // Do not change to prevent change event
            return
        }

        skipChange = true
        binding.input.isChecked = value
    }

    fun setTitle(title: String) {
        // The title is also written into the description, so setDescription has to come after
        // setTitle to show different text.
        binding.title.text = title
        binding.description.text = title
    }

    fun setDescription(description: String) {
        binding.description.text = description
    }
}
