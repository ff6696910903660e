/*
 * Shows a telemetry item as a marker view drawn from a background resource beside a text coloured
 * by status. setup sets the marker background, an optional default text and the width sample.
 * setText keeps the text property and the text view in step, and setViewVisibility shows or
 * removes the marker. getMaximizedWidth measures the view with the sample text swapped in.
 */
package com.garderix.planner.customui.telemetry

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garderix.planner.databinding.ViewTextTelemetryBinding
import com.garderix.planner.entities.TelemetryStatus

class ViewTextTelemetry @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : TelemetryView(context, attrs, defStyleAttr)
{

    /**
     * Recolours only the text, using the status colour for every status. The initializer sets the
     * field directly, so binding, declared below, is not reached during construction.
     */
    override var status = TelemetryStatus.NORMAL
        set(value) {
            binding.text.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, value.color)))
            field = value
        }

    private val binding = ViewTextTelemetryBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until setText runs, either directly or through setup with a default text.
     */
    var text: String? = null
        private set

    /**
     * Becomes empty when setup gets null, so measuring then covers the marker and an empty text.
     */
    var maxTextExample: String = ""

    /**
     * Returns this for chaining; a null defaultText leaves the current text and the text property
     * unchanged.
     */
    fun setup(@DrawableRes viewBackgroundRes: Int,
              @StringRes defaultText: Int?,
              maxTextExample: String?) = apply {
        binding.view.setBackgroundResource(viewBackgroundRes)
        defaultText?.let { setText(resources.getString(it)) }
        this.maxTextExample = maxTextExample ?: ""
    }

    /**
     * The sample replaces the text only for the measure call, and the original text is put back
     * before the width is returned.
     */
    override fun getMaximizedWidth(): Int {
        val originalText = binding.text.text
        binding.text.text = maxTextExample
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY)
        binding.text.text = originalText
        return measuredWidth
    }

    /**
     * A null resource leaves the background unchanged.
     */
    override fun setClicked(@DrawableRes clickedBackgroundRes: Int?) =
        clickedBackgroundRes?.run { binding.item.setBackgroundResource(clickedBackgroundRes) } ?: Unit

    /**
     * Clears the background with resource 0 whatever is passed.
     */
    override fun setNotClicked(@DrawableRes notClickedBackgroundRes: Int?) =
        binding.item.setBackgroundResource(0)

    fun setText(newText: String) {
        text = newText
        binding.text.text = newText
    }

    /**
     * GONE, unlike INVISIBLE, takes the marker out of layout, so it occupies no space.
     */
    fun setViewVisibility(expression: Boolean){
        if(expression) binding.view.visibility = View.VISIBLE
        else binding.view.visibility = View.GONE
    }
}
