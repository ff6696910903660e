/*
 * Radio button row for a set of launch options. It shows a title and reports clicks, and its
 * checked state is changed only through setOptionSelected.
 */
package com.garderix.planner.customui.launchoptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.LaunchRadioButtonOptionBinding

class LaunchRadioButtonOption @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), SelectableLaunchOption {

    private val binding: LaunchRadioButtonOptionBinding = LaunchRadioButtonOptionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(name: String, isSelected: Boolean, itemClickListener: (() -> (Unit))): LaunchRadioButtonOption {
        binding.title.text = name
        setOptionSelected(isSelected)
        // No state is passed and nothing is toggled here, so the caller must call
        // setOptionSelected on this row and on its siblings to move the selection.
        binding.item.setOnClickListener { itemClickListener() }
        return this
    }

    override fun setOptionSelected(selected: Boolean) {
        binding.radioButton.isChecked = selected
    }
}
