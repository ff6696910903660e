/*
 * A framed button view that inflates its own layout and is configured in one call. setup sets the
 * icon, the bind label, the enabled state and the click handler, then returns the same view
 * through apply, so a caller can chain layout params onto it.
 */
package com.garderix.planner.customui.inspectioncontrols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.garderix.planner.R
import com.garderix.planner.databinding.InspectionControlsButtonBinding

internal class InspectionControlsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = InspectionControlsButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(
        @DrawableRes iconResId: Int,
        bindButtonId: String?,
        isEnabled: Boolean,
        onButtonClick: () -> Unit,
    ) = apply {
        binding.icon.setImageResource(iconResId)
        // A null or empty id hides the label. The template text is only formatted when the label
        // will be shown.
        binding.bindButtonId.visibility = if (bindButtonId.isNullOrEmpty()) {
            GONE
        } else {
            binding.bindButtonId.text = resources.getString(R.string.inspection_controls_button_bind_template, bindButtonId)
            VISIBLE
        }
        binding.button.isEnabled = isEnabled
        binding.button.setOnClickListener { onButtonClick() }
    }
}
