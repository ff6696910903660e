/*
 * Shows a single icon button: it inflates its own layout, sets the icon from the view's XML
 * attribute, and hands any click listener to the inflated child.
 */
package com.garderix.planner.customui.missioncontrols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.MissionControlButtonBinding

class MissionControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is attached to this frame right away, so the binding's root is a child of this
     * view and not the view itself.
     */
    private val binding = MissionControlButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.MissionControlButton, 0, 0).apply {
            try {
                // The icon is the first attribute of the MissionControlButton styleable
                binding.icon.setImageResource(getResourceId(0, 0))
            } finally {
                // Recycled in finally, so the styled attributes are released even if setting the
                // image throws.
                recycle()
            }
        }
    }

    /**
     * Clicks go to the binding's root view, not to the frame, so the tap is caught by the inflated
     * child that covers the button.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.root.setOnClickListener(listener)
    }
}
