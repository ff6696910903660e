/*
 * Displays a check box with three states, none, partial and all. It passes the state to the layout
 * binding and tints the check icon to match.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.garderix.planner.R
import com.garderix.planner.databinding.ViewThreeStateCheckBoxBinding
import com.garderix.planner.screens.main.nested.menu.SelectionState

class ThreeStateCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewThreeStateCheckBoxBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The initial NONE does not go through the setter, so the binding and tint keep the layout's
     * defaults until the first assignment.
     */
    var selectionState: SelectionState = SelectionState.NONE
        set(value) {
            field = value
            binding.selectionState = selectionState
            updateTintColor()
        }

    fun setUnselected() { selectionState = SelectionState.NONE }

    fun setPartiallySelected() { selectionState = SelectionState.PARTIAL }

    fun setSelected() { selectionState = SelectionState.ALL }

    /**
     * NONE gets the gray border color, while PARTIAL and ALL share the secondary color, so only
     * the binding tells those two apart.
     */
    private fun updateTintColor() {
        val color = when (selectionState) {
            SelectionState.NONE -> ContextCompat.getColor(context, R.color.checkbox_border_gray)
            else -> ContextCompat.getColor(context, R.color.color_web_secondary)
        }
        binding.ivCheck.setColorFilter(color)
    }

}
