package com.garderix.planner.customui.planning

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.garderix.planner.databinding.ViewStringInputBinding

/** Setting with a free text value. */
class PlanningStringInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlanningLabeledInput(context, attrs, defStyleAttr) {

    private val binding = ViewStringInputBinding.inflate(LayoutInflater.from(context), this, true)
    private var onValueChangedListener: ((String) -> Unit)? = null

    /**
     * Set while setValue writes the text, so a value given from outside is not reported back.
     */
    private var skipTextChange = false

    init {
        // Gives each instance's input its own id instead of the one from the shared layout.
        binding.input.id = generateViewId()
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!skipTextChange) {
                    onValueChangedListener?.invoke(s?.toString() ?: "")
                }
            }
        })
    }

    override fun provideLabel(): TextView = binding.label

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setDescription(description: String) {
        binding.description.text = description
    }

    fun setOnValueChangedListener(onValueChanged: (value: String) -> Unit) {
        onValueChangedListener = onValueChanged
    }

    /**
     * The text is replaced only when it differs, so the cursor stays where it is while the value
     * the user typed comes back unchanged.
     */
    fun setValue(value: String) {
        if (binding.input.text.toString() == value) return
        skipTextChange = true
        binding.input.setText(value)
        binding.input.setSelection(value.length)
        skipTextChange = false
    }
}
