/*
 * Shows a telemetry value as a single button whose background tint follows the current status.
 * Callers configure it through setup and then update the text with setText. getMaximizedWidth
 * reports how wide the view would be with the sample text in place. The clicked and not-clicked
 * hooks leave the background as it is.
 */
package com.garderix.planner.customui.telemetry

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garderix.planner.databinding.ButtonTelemetryBinding
import com.garderix.planner.entities.TelemetryStatus

class ButtonTelemetry@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TelemetryView(
    context, attrs, defStyleAttr
) {
    private val binding = ButtonTelemetryBinding.inflate(LayoutInflater.from(context), this, true)
    override var status = TelemetryStatus.NORMAL
        set(value) {
            // value.color is a colour resource id, resolved through the context before the new
            // status is stored.
            binding.button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, value.color))
            field = value
        }

    /**
     * Holds only text passed to setText; getText returns this field, not what the button currently
     * displays.
     */
    private var text: String? = null
    var maxTextExample: String = ""

    fun getText(): String? = text

    fun setup(
        @StringRes defaultTextResId: Int?, maxTextExample: String?,
    ) = apply {
        if (defaultTextResId != null) {
            this.setText(resources.getString(defaultTextResId))
        }
        // A null example becomes an empty string, so a later width measurement is taken with an
        // empty label.
        this.maxTextExample = maxTextExample ?: ""
    }

    fun setText(value: String) {
        text = value
        binding.button.text = value
    }

    override fun getMaximizedWidth(): Int {
        val originalText = binding.button.text
        binding.button.text = maxTextExample
        // Measures with the sample text swapped in and the width unconstrained, then puts the
        // previous text back; measuredWidth still holds the sample's width when it is returned.
        measure(
            MeasureSpec.UNSPECIFIED,
            MeasureSpec.EXACTLY
        )
        binding.button.text = originalText
        return measuredWidth
    }

    override fun setNotClicked(@DrawableRes backgroundResId: Int?) {
        // do not change background
    }

    override fun setClicked(@DrawableRes backgroundResId: Int?) {
        // do not change background
    }
}
