/*
 * Shows a dialog for editing a mission name, reporting each edit through a callback and leaving
 * Apply and Dismiss to the caller. A single text watcher, built once, records the typed text and
 * forwards it. show detaches that watcher while writing the starting name, so the write is not
 * reported.
 */
package com.garderix.planner.customui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.DialogSetMissionNameBinding

class SetMissionNameDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {
    private val binding: DialogSetMissionNameBinding
    /**
     * Follows the text in the field. show returns early for the same name, and dismiss clears it
     * so the next show goes ahead.
     */
    private var currentValue: String? = null
    private var onValueUpdated:((String) -> Unit)? = null
    private val missionNameTextWatcher: TextWatcher

    init {
        binding = DialogSetMissionNameBinding.inflate(LayoutInflater.from(context), this, true)
        missionNameTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val missionName = editable.toString()
                currentValue = missionName
                onValueUpdated?.invoke(missionName)
            }
        }
    }

    fun show(name: String,
             onStateUpdated : (String) -> Unit,
             onDismiss: () -> Unit,
             onApply: () -> Unit) {
        if (name == currentValue) return
        currentValue = name
        this.onValueUpdated = onStateUpdated
        // Removing a watcher that is not attached has no effect on the first show. It stays
        // detached until after setText below.
        binding.etMissionName.removeTextChangedListener(missionNameTextWatcher)

        binding.rlBack.setOnClickListener {
            onDismiss()
        }
        binding.vApply.setOnClickListener {
            onApply()
        }
        binding.vDismiss.setOnClickListener {
            onDismiss()
        }
        binding.etMissionName.setText(name)
        binding.etMissionName.addTextChangedListener(missionNameTextWatcher)
        binding.rlBack.visibility = VISIBLE
    }

    fun dismiss() {
        // Only the value is cleared. The watcher and the last callback stay in place until the
        // next show replaces the callback.
        currentValue = null
        binding.rlBack.visibility = GONE
    }
}
