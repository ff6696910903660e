/*
 * Renders one telemetry button. setInfo maps an InspectionTelemetry to the background, content
 * tint, title, icon, extra text, badge and click listener, and keeps the model for getInfo. The
 * bar passes its own selection state and click lambda. Layouts using data binding go through the
 * "info" adapter, which uses the model's isSelected and hides the view on null.
 */
package com.garderix.planner.customui.inspectioncontrols

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.InspectionTelemetryViewBinding
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import kotlin.jvm.JvmStatic

class InspectionTelemetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = InspectionTelemetryViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Last model given to setInfo and returned by getInfo; null until the first call.
     */
    private var telemetryInfo: InspectionTelemetry? = null
    /**
     * Looked up by id inside the inflated layout; the !! makes construction throw if the layout
     * has no such view.
     */
    private val badge: TextView = binding.root.findViewById<TextView>(R.id.notification_badge)!!

    fun setInfo(
        info: InspectionTelemetry,
        isSelected: Boolean = info.isSelected,
        onClick: (() -> Unit)? = null
    ): InspectionTelemetryView {
        telemetryInfo = info

        // Selection wins over error, so an item that is both selected and in error gets the white
        // background.
        binding.contentContainer.setBackgroundResource(
            when {
                isSelected -> R.drawable.ic_inspection_controls_button_bg_white
                info.isWithError -> R.drawable.inspection_controls_button_with_error_bg
                else -> R.drawable.inspection_controls_button_bg
            }
        )
        updateBadge(info.badgeText)

        // Selected buttons use the dark color on their white background; all others use white.
        val contentColor = ContextCompat.getColor(
            context,
            if (isSelected) R.color.fpv_widget_background else R.color.white
        )

        binding.icon.setColorFilter(contentColor, PorterDuff.Mode.SRC_IN)
        binding.title.setTextColor(contentColor)
        binding.additionalText.setTextColor(contentColor)

        binding.title.apply {
            if (info.text != null) {
                text = info.text
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }

        binding.icon.apply {
            if (info.iconResId != null) {
                setImageResource(info.iconResId)
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }

        // Shown with the new text when additionalText is non-null, otherwise hidden while keeping
        // its old text.
        binding.additionalTextLayout.apply {
            if (info.additionalText != null) {
                binding.additionalText.text = info.additionalText
            } else {
                visibility = GONE
            }

            if (info.additionalText != null) {
                visibility = VISIBLE
            }
        }
        (onClick ?: info.onClick)?.let { listener -> binding.root.setOnClickListener { listener() } }
            ?: binding.root.setOnClickListener(null)

        return this
    }

    fun getInfo() = telemetryInfo

    private fun updateBadge(count: Int?) {
        // Only positive counts are shown; null, zero or a negative value hides the badge.
        if (count != null && count > 0) {
            badge.visibility = VISIBLE
            badge.text = count.toString()
        } else {
            badge.visibility = GONE
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("info")
        fun InspectionTelemetryView.setTelemetryInfo(info: InspectionTelemetry?) {
            // A null model hides the view but leaves its previous content and listener in place.
            if (info != null) {
                setInfo(info, info.isSelected)
                this.visibility = VISIBLE
            } else {
                this.visibility = GONE
            }
        }
    }
}
