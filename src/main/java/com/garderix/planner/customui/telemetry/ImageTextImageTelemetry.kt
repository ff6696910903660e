/*
 * Renders one telemetry value as a row made of a leading icon, a text and an optional trailing
 * icon, with the status colouring the leading icon and the text. setup fills in the icons, the
 * default text and the sample text that getMaximizedWidth measures. Callers then update the text
 * directly, in chosen units, or as a spannable. Setting status recolours the text unless
 * textStatusLock is raised, which setSpannableText does around its own status change. The clicked
 * state is shown by swapping the row background.
 */
package com.garderix.planner.customui.telemetry

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.planner.databinding.ImageTextImageTelemetryBinding
import com.garderix.planner.entities.TelemetryStatus
import com.garderix.planner.utils.setValueInChosenUnits

/**
 * Telemetry is displayed as the image with text by side,
 * third element - symbol displayed as an image next to the text - is optional
 * Example: [Image]   2.5km  [Image°]
 */
class ImageTextImageTelemetry@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TelemetryView(
    context, attrs, defStyleAttr
) {
    private val binding = ImageTextImageTelemetryBinding.inflate(LayoutInflater.from(context), this, true)
    override var status = TelemetryStatus.NORMAL
        set(value) {
            // NORMAL clears the tint, so the icon keeps the drawable's own colours; any other
            // status tints it.
            binding.iconFirst.setImageTintList(
                if (value == TelemetryStatus.NORMAL) {
                    null
                } else {
                    ColorStateList.valueOf(ContextCompat.getColor(context, value.color))
                }
            )
            // While the lock is set, only the icon follows the status and the text keeps the
            // colours it already has.
            if (!textStatusLock) {
                binding.text.setTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, value.color
                        )
                    )
                )
            }
            field = value
        }

    /**
     * Last plain text set through setText or setDataInChosenUnits; setSpannableText does not
     * update it, so getText can differ from what is shown.
     */
    private var text: String? = null
    var maxTextExample: String = ""
    private var textStatusLock = false

    fun getText(): String? = text

    fun setup(
        @DrawableRes firstIconResId: Int,
        @StringRes defaultTextResId: Int?,
        @DrawableRes secondIconResId: Int?,
        maxTextExample: String?,
    ) = apply {
        binding.iconFirst.setImageResource(firstIconResId)
        if (defaultTextResId != null) {
            this.setText(resources.getString(defaultTextResId))
        }
        this.setSecondIcon(secondIconResId)
        this.maxTextExample = maxTextExample ?: ""
    }

    override fun setNotClicked(@DrawableRes backgroundResId: Int?) {
        // Resource 0 clears the background; the passed id is not used here.
        binding.item.setBackgroundResource(0)
    }

    override fun setClicked(@DrawableRes backgroundResId: Int?) {
        // A null id leaves whatever background is already set.
        if (backgroundResId != null) {
            binding.item.setBackgroundResource(backgroundResId)
        }
    }

    override fun getMaximizedWidth(): Int {
        val originalText = binding.text.text
        binding.text.text = maxTextExample
        measure(
            MeasureSpec.UNSPECIFIED,
            MeasureSpec.EXACTLY
        )
        binding.text.text = originalText
        return measuredWidth
    }

    fun setText(value: String) {
        text = value
        binding.text.text = value
    }

    fun setSecondIcon(@DrawableRes secondIconResId: Int?) {
        if (secondIconResId != null) {
            binding.iconSecond.visibility = VISIBLE
            binding.iconSecond.setImageResource(secondIconResId)
        } else {
            // GONE rather than INVISIBLE, so a missing trailing icon takes no space in the row or
            // in the width measurement.
            binding.iconSecond.visibility = GONE
        }
    }

    fun setDataInChosenUnits(unitData: UnitData) {
        // Keeps the string returned by setValueInChosenUnits as the cached text, so getText
        // matches the formatted value.
        text = binding.text.setValueInChosenUnits(unitData)
    }

    fun rotateImage(value: Float) {
        binding.iconFirst.rotation = value
    }

    fun setSpannableText(spannable: Spannable, status: TelemetryStatus) {
        binding.text.setText(spannable, TextView.BufferType.SPANNABLE)
        this.textStatusLock = true
        // Assigning through the property runs its setter, which recolours only the icon while the
        // lock is true; clearing the lock afterwards lets later status changes recolour the text
        // again.
        this.status = status
        this.textStatusLock = false
    }
}
