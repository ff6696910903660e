/*
 * One row of the waypoint chooser that shows a label, an optional checkbox and a divider; the
 * owner calls setUp to fill it and hideDivider on the final row.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.databinding.ViewSelectWaypointBinding

class SelectWaypointRow : FrameLayout {
    private val binding = ViewSelectWaypointBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet
    ?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setUp(text: String, isChecked: Boolean?) {
        binding.textSelectWaypointRow.text = text
        // A null isChecked removes the checkbox from the layout completely, while false shows an
        // empty box.
        if (isChecked != null) {
            binding.checkbox.visibility = View.VISIBLE
            binding.checkbox.isChecked = isChecked
        } else {
            binding.checkbox.visibility = View.GONE
        }
    }

    fun hideDivider() {
        binding.divider.visibility = View.GONE
    }
}
