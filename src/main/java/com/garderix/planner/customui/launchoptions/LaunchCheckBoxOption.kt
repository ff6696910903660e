/*
 * Check box row that inflates its binding into itself on construction. setup is chained and
 * returns this. The checked state changes only through setOptionSelected, and clicks just report
 * the requested value to the caller.
 */
package com.garderix.planner.customui.launchoptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.LaunchCheckBoxOptionBinding

class LaunchCheckBoxOption @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), SelectableLaunchOption {

    private val binding: LaunchCheckBoxOptionBinding = LaunchCheckBoxOptionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(name: String, isSelected: Boolean, itemClickListener: ((Boolean) -> (Unit))): LaunchCheckBoxOption {
        binding.title.text = name
        setOptionSelected(isSelected)
        // The listener receives the opposite of the current state, so a checked box reports false,
        // and this handler does not change the box itself.
        binding.item.setOnClickListener { itemClickListener(!binding.checkBox.isChecked) }
        return this
    }

    override fun setOptionSelected(selected: Boolean) {
        binding.checkBox.isChecked = selected
    }
}
