/*
 * Shows an overlay for editing one text value: show fills the title and field, routes the back,
 * apply and dismiss clicks to the caller's callbacks and makes rlBack visible, and dismiss hides
 * it. While the overlay is open, one TextWatcher keeps currentValue in step with the field and
 * reports each edit, so apply receives the latest typed text. Call dismiss between uses, because
 * show does nothing when its text equals currentValue.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.databinding.DialogSetTextBinding

class SetTextDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: DialogSetTextBinding = DialogSetTextBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private var onValueUpdated: ((String) -> Unit)? = null
    private var currentValue: String? = null

    /**
     * Created once and reused by every show call, so removeTextChangedListener can find and detach
     * this same instance.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(value: Editable) {
            currentValue = value.toString()
            onValueUpdated?.invoke(currentValue.toString())
        }
    }

    fun show(
        name: String,
        title: Int,
        onStateUpdated: (value: String) -> Unit,
        onDismiss: () -> Unit,
        onApply: (value: String?) -> Unit,
    ) {
        // A repeat show while the field still holds the same text keeps the current setup; dismiss
        // sets currentValue to null so the next show runs.
        if (name == currentValue) {
            return
        }
        currentValue = name
        onValueUpdated = onStateUpdated
        binding.title.setText(title)
        // Detached before setText so that filling the field does not call onStateUpdated, then
        // attached again afterwards.
        binding.editText.removeTextChangedListener(textWatcher)
        binding.rlBack.setOnClickListener { onDismiss.invoke() }
        binding.vApply.setOnClickListener { onApply.invoke(currentValue) }
        binding.vDismiss.setOnClickListener { onDismiss.invoke() }
        binding.editText.setText(name)
        binding.editText.addTextChangedListener(textWatcher)

        binding.rlBack.visibility = View.VISIBLE
    }

    fun dismiss() {
        currentValue = null
        binding.rlBack.visibility = View.GONE
    }

    fun setLengthConstraint(symbolsCount: Int) {
        // Negative counts are ignored; any other count replaces all existing filters with one
        // length filter.
        if (symbolsCount < 0) return
        binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(symbolsCount))
    }
}
