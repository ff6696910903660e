/*
 * Shows one telemetry reading as an icon next to a text, recoloured by status, and reports how
 * wide the view would be with its widest expected text. Callers chain setup once, then push values
 * through setText, setDataInChosenUnits or setSpannableText. The status setter tints the icon and,
 * unless a spannable update holds the lock, the text as well. getMaximizedWidth briefly puts
 * maxTextExample in the text view to measure it, then restores the shown text.
 */
package com.garderix.planner.customui.telemetry

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.planner.databinding.StandardTelemetryBinding
import com.garderix.planner.entities.TelemetryStatus
import com.garderix.planner.utils.setValueInChosenUnits

class StandardTelemetry @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TelemetryView(context, attrs, defStyleAttr) {

  private val binding = StandardTelemetryBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Holds the last string set through setText or setDataInChosenUnits; it stays null until one of
   * them runs, or until setup runs with a default text.
   */
  var text: String? = null
    private set

  // While set, a status change leaves the text color untouched (spannable text keeps its own colors)
  private var textStatusLock: Boolean = false
  /**
   * The initializer writes the backing field without running the setter, so no tint is applied at
   * construction. NORMAL clears the icon tint so the drawable keeps its own colours, and every
   * other status tints the icon with the status colour. The text takes the status colour for every
   * status, NORMAL included.
   */
  override var status = TelemetryStatus.NORMAL
    set(value) {
      binding.icon.imageTintList =
          if (value == TelemetryStatus.NORMAL) {
            null
          } else {
            ColorStateList.valueOf(ContextCompat.getColor(context, value.color))
          }
      if (!textStatusLock) {
        binding.text.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, value.color)))
      }
      field = value
    }

  /**
   * Sample of the widest expected text, read only by getMaximizedWidth; an empty string measures
   * the view with no text.
   */
  var maxTextExample: String = ""

  /**
   * Returns this for chaining. A null defaultText or startPadding leaves the current text or
   * padding as it is, and a null maxTextExample becomes an empty string.
   */
  fun setup(
      @DrawableRes iconRes: Int,
      @StringRes defaultText: Int?,
      maxTextExample: String?,
      @DimenRes startPadding: Int? = null
  ) = apply {
    binding.icon.setImageResource(iconRes)
    defaultText?.let { setText(resources.getString(it)) }
    startPadding?.run { setTextStartPadding(this) }
    this.maxTextExample = maxTextExample ?: ""
  }

  /**
   * A null resource leaves the background unchanged.
   */
  override fun setClicked(clickedBackgroundRes: Int?) =
      clickedBackgroundRes?.run { binding.item.setBackgroundResource(clickedBackgroundRes) } ?: Unit

  /**
   * Resource 0 removes the background whatever argument is passed.
   */
  override fun setNotClicked(notClickedBackgroundRes: Int?) {
    binding.item.setBackgroundResource(0)
  }

  /**
   * Measures with maxTextExample in place, then restores the shown text. For example, while
   * showing "5" with the sample "888 m", it returns the width of the icon plus "888 m", not the
   * width of the icon plus "5".
   */
  override fun getMaximizedWidth(): Int {
    val originalText = binding.text.text
    binding.text.text = maxTextExample
    // A width spec of 0 is unspecified, so the view takes the width its content asks for;
    // MeasureSpec.EXACTLY used as the whole height spec means exact mode with size 0.
    measure(0, MeasureSpec.EXACTLY)
    binding.text.text = originalText
    return measuredWidth
  }

  fun setText(newText: String) {
    this.text = newText
    binding.text.text = newText
  }

  fun setDataInChosenUnits(unitData: UnitData) {
    this.text = binding.text.setValueInChosenUnits(unitData)
  }

  fun rotateImage(angle: Float){
    binding.icon.rotation = angle
  }

  /**
   * Only the view's text changes here; the text property keeps its earlier string.
   */
  fun setSpannableText(spannable: Spannable, status: TelemetryStatus) {
    this.binding.text.setText(spannable, TextView.BufferType.SPANNABLE)
    // The lock is raised only around the status assignment, so the icon takes the new tint and
    // later plain status changes recolour the text again.
    this.textStatusLock = true
    this.status = status
    this.textStatusLock = false

  }

  /**
   * Sets all four paddings at once, so top, end and bottom become 0.
   */
  fun setTextStartPadding(@DimenRes paddingRes: Int) {
    val padding = resources.getDimensionPixelSize(paddingRes)
    binding.text.setPadding(padding,0,0,0)
  }

}
