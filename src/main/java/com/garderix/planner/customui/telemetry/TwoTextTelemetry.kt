/*
 * Shows a telemetry item as a fixed label with a value text beside it, with the value coloured by
 * status. Either setup overload fills the label and an optional default value. setText then
 * updates both the value view and the text property. getMaximizedWidth measures the view with
 * maxTextExample swapped in.
 */
package com.garderix.planner.customui.telemetry

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garderix.planner.databinding.TwoTextTelemetryBinding
import com.garderix.planner.entities.TelemetryStatus

class TwoTextTelemetry @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TelemetryView(context, attrs, defStyleAttr) {


  /**
   * Only setText updates this property; setup writes its default value straight to the view, so
   * the property stays null after setup alone.
   */
  var text: String? = null
    private set

  /**
   * Only the value text is recoloured, NORMAL included. The initializer skips the setter, so
   * binding, declared below, is not touched before it is inflated.
   */
  override var status = TelemetryStatus.NORMAL
    set(value) {
      binding.value.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, value.color)))
      field = value
    }

  val binding = TwoTextTelemetryBinding.inflate(LayoutInflater.from(context), this, true)
  var maxTextExample: String = ""

  /**
   * A null argument clears both the shown value and the text property.
   */
  fun setText(newText: String?) {
    binding.value.text = newText
    text = newText
  }

  fun setup(
      @StringRes mainTextRes: Int,
      @StringRes defaultValueTextRes: Int?,
      maxTextExample: String?
  ) = apply {
    binding.main.text = resources.getString(mainTextRes)
    defaultValueTextRes?.let { binding.value.text = resources.getString(it) }
    this.maxTextExample = maxTextExample ?: ""
  }

  /**
   * Works like the resource overload but takes ready strings; a null default leaves the value text
   * unchanged.
   */
  fun setup(mainText: String, defaultValueTextRes: String?, maxTextExample: String?
  ) = apply {
    binding.main.text = mainText
    defaultValueTextRes?.let { binding.value.text = defaultValueTextRes }
    this.maxTextExample = maxTextExample ?: ""
  }

  /**
   * Puts the sample in the value view, measures with unspecified width, then restores the original
   * text. With an empty sample, the width covers only the label and an empty value.
   */
  override fun getMaximizedWidth(): Int {
    val originalText = binding.value.text
    binding.value.text = maxTextExample
    measure(MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY)
    binding.value.text = originalText
    return measuredWidth
  }

  /**
   * A null resource leaves the background as it is.
   */
  override fun setClicked(@DrawableRes clickedBackgroundRes: Int?) =
      clickedBackgroundRes?.run { binding.item.setBackgroundResource(clickedBackgroundRes) } ?: Unit

  /**
   * Resource 0 clears the background regardless of the argument.
   */
  override fun setNotClicked(@DrawableRes notClickedBackgroundRes: Int?) =
      binding.item.setBackgroundResource(0)
}
