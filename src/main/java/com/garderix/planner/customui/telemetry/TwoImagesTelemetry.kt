/*
 * Shows a telemetry item as a main icon next to a value icon, with both tinted together by status.
 * setup sets the main icon and an optional starting value icon, and setIconValue swaps the value
 * icon later. getMaximizedWidth reports the width the current icons need.
 */
package com.garderix.planner.customui.telemetry

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.garderix.planner.customui.showWord
import com.garderix.planner.databinding.TwoImagesTelemetryBinding
import com.garderix.planner.entities.TelemetryStatus

class TwoImagesTelemetry @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TelemetryView(context, attrs, defStyleAttr) {

  /**
   * Both icons lose their tint on NORMAL and take the status colour otherwise. The initializer
   * writes the field without the setter, so nothing touches binding before binding, declared
   * below, is inflated.
   */
  override var status = TelemetryStatus.NORMAL
    set(value) {
      binding.mainIcon.imageTintList =
          if (value == TelemetryStatus.NORMAL) {
            null
          } else {
            ColorStateList.valueOf(ContextCompat.getColor(context, value.color))
          }
      binding.valueIcon.imageTintList =
          if (value != TelemetryStatus.NORMAL) {
            ColorStateList.valueOf(ContextCompat.getColor(context, value.color))
          } else {
            null
          }
      field = value
    }

  private val binding =
      TwoImagesTelemetryBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Returns this for chaining; showWord receives the same main icon resource.
   */
  fun setup(
      @DrawableRes mainIconRes: Int,
      @DrawableRes defaultValueIconRes: Int?
  ) = apply {
    binding.mainIcon.setImageResource(mainIconRes)
    showWord(mainIconRes)
    setIconValue(defaultValueIconRes)
  }

  /**
   * A null resource leaves the background unchanged.
   */
  override fun setClicked(@DrawableRes clickedBackgroundRes: Int?) =
      clickedBackgroundRes?.run { binding.item.setBackgroundResource(clickedBackgroundRes) } ?: Unit

  /**
   * Always clears the background with resource 0 and does not use the argument.
   */
  override fun setNotClicked(@DrawableRes notClickedBackgroundRes: Int?) {
    binding.item.setBackgroundResource(0)
  }

  /**
   * No sample swap is needed here, because the width comes from an unspecified-width measure of
   * the current icons.
   */
  override fun getMaximizedWidth(): Int {
    measure(MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY)
    return measuredWidth
  }

  /**
   * A null icon keeps the current value icon.
   */
  fun setIconValue(@DrawableRes icon: Int?) {
    icon?.let {
      binding.valueIcon.setImageResource(icon)
    }
  }
}
