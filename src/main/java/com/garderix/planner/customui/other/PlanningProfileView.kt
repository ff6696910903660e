/*
 * Builds one row of a planning profile list. The row is labelled with the profile's name, or
 * "Default" when the name is null, and shows the blue chevron when it is the selected row.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewPlanningProfileBinding

class PlanningProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewPlanningProfileBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Returns this, so a row can be created and filled in one expression. Calling it again
     * replaces the text, icon and click listener.
     */
    fun init(profile: MissionPluginProfileSettings, isSelected: Boolean, onClick: () -> Unit): PlanningProfileView {
        binding.text.text = profile.name ?: "Default"
        binding.chevron.setImageResource(
            if (isSelected) {
                R.drawable.ic_chevron_right_blue
            } else {
                R.drawable.ic_chevron_right
            }
        )
        binding.root.setOnClickListener { onClick() }
        return this
    }

}
