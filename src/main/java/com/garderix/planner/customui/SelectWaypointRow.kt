/*
 * A single-row view that inflates its own layout and shows one line of text set through setUp,
 * with no state or listeners of its own.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.ViewSelectWaypointBinding

class SelectWaypointRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewSelectWaypointBinding =
        ViewSelectWaypointBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Replaces the row's text each time it is called.
     */
    fun setUp(text: String) {
        binding.textSelectWaypointRow.text = text
    }
}
