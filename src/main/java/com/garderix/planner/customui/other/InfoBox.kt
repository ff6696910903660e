/*
 * A FrameLayout banner that inflates an icon, a text, a background item and a checkbox, styles
 * them once from XML attributes in init, and afterwards restyles them through data-binding
 * adapters. The InfoBoxState adapter is the main entry point. It passes the state's resources to
 * the icon, color and background adapters, then sets the text and the checkbox. Unless
 * autoVisibilityChange is false, it then shows the view, and a null state hides it. Each resource
 * adapter ignores 0 or null ids and falls back to a fixed resource when lookup fails.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.garderix.planner.R
import com.garderix.planner.databinding.InfoBoxViewBinding
import com.garderix.planner.entities.InfoBoxCheckBoxState
import com.garderix.planner.entities.InfoBoxColorState
import com.garderix.planner.entities.InfoBoxState

class InfoBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = InfoBoxViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read from XML in init, defaulting to true. When false, setInfoBoxState never touches
     * visibility, leaving it to whoever owns the layout.
     */
    private var autoVisibilityChange = true

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.InfoBox,
            0, 0
        )
        // The try/finally makes sure the TypedArray is recycled even if one of the reads throws.
        try {
            val defaultIconResourceId = 0
            val iconResourceId =
                typedArray.getResourceId(3, defaultIconResourceId)
            binding.icon.setImageResource(iconResourceId)

            val iconTintColor: Int
            val defaultIconTintColor = ContextCompat.getColor(context, R.color.black)
            iconTintColor = typedArray.getColor(2, defaultIconTintColor)

            val backgroundTintColor: Int
            val defaultBackgroundTintColor = ContextCompat.getColor(context, R.color.gray)
            backgroundTintColor = typedArray.getColor(1, defaultBackgroundTintColor)

            // Icon tint and text share one color, as they also do in setColorByResource.
            binding.icon.imageTintList = ColorStateList.valueOf(iconTintColor)
            binding.text.setTextColor(iconTintColor)
            binding.item.backgroundTintList = ColorStateList.valueOf(backgroundTintColor)

            // A missing text attribute leaves the text empty rather than null.
            val unsafeTextView = typedArray.getString(4)?: ""
            binding.text.text = unsafeTextView

            // getDimension returns pixels while setTextSize is told SP, so the value is divided by
            // scaledDensity; for example 28 px at scaledDensity 2.0 becomes 14 sp, which renders
            // back at 28 px.
            val textSize = typedArray.getDimension(5, typedArray.resources.getDimension(R.dimen.default_info_box_text_size))
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / typedArray.resources.displayMetrics.scaledDensity)

            autoVisibilityChange = typedArray.getBoolean(0, true)
        } finally {
            typedArray.recycle()
        }
    }

    fun setText(text: String) {
        binding.text.text = text
    }

    /**
     * A null state hides the checkbox; otherwise its tint and text color follow the state's color
     * resource. The click listener replaces any earlier one and is set before isChecked, so the
     * programmatic check below does not call the state's callback; only user clicks do, passing
     * the new checked value.
     */
    private fun setCheckBoxState(state: InfoBoxCheckBoxState?, colorState: InfoBoxColorState) {
        if (state != null) {
            val color = ColorStateList.valueOf(ContextCompat.getColor(context, colorState.color))
            binding.checkbox.buttonTintList = color
            binding.checkbox.setTextColor(color)
            binding.checkbox.setText(state.checkBoxTextResId)
            binding.checkbox.setOnClickListener {
                state.onCheckedChangedListener(binding.checkbox.isChecked)
            }
            binding.checkbox.isChecked = state.isChecked
            binding.checkbox.visibility = VISIBLE
        } else {
            binding.checkbox.visibility = GONE
        }
    }

    companion object {
        @BindingAdapter("infoBoxStateAdapter")
        @JvmStatic fun InfoBox.setInfoBoxState(state: InfoBoxState?) {
            val visibilityWhenStateIsNull = GONE
            if (state != null) {
                setIconByResource(state.colorState.iconResId)
                setColorByResource(state.colorState.color)
                setBackgroundColorByResource(state.colorState.backgroundColor)
                setText(state.text)
                setCheckBoxState(state.infoBoxCheckBoxState, state.colorState)
                // Visibility is forced only after every part is styled, and the return skips the
                // hide branch below.
                if (autoVisibilityChange) visibility = VISIBLE
                return
            }
            if (autoVisibilityChange) visibility = visibilityWhenStateIsNull
        }

        @BindingAdapter("colorAdapter")
        @JvmStatic fun InfoBox.setColorByResource(resource: Int?) {
            // A 0 or null id leaves the current color untouched; an id that cannot be resolved
            // falls back to black.
            if (resource == 0 || resource == null) return
            val color = try {
                ContextCompat.getColor(context, resource)
            } catch (e: Resources.NotFoundException) {
                ContextCompat.getColor(context, R.color.black)
            }

            binding.icon.imageTintList = ColorStateList.valueOf(color)
            binding.text.setTextColor(color)
        }

        @BindingAdapter("backgroundColorAdapter")
        @JvmStatic fun InfoBox.setBackgroundColorByResource(resource: Int?) {
            // Same guard as the color adapter, but unresolvable ids fall back to gray.
            if (resource == 0 || resource == null) return
            val backgroundColor = try {
                ContextCompat.getColor(context, resource)
            } catch (e: Resources.NotFoundException) {
                ContextCompat.getColor(context, R.color.gray)
            }
            binding.item.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        }

        @BindingAdapter("textAdapter")
        @JvmStatic fun InfoBox.setTextByResource(resource: Int?) {
            // Unresolvable string ids clear the text instead of throwing.
            if (resource == 0 || resource == null) return
            val text = try {
                context.getString(resource)
            } catch (e: Resources.NotFoundException) {
                ""
            }
            binding.text.text = text
        }

        @BindingAdapter("iconAdapter")
        @JvmStatic fun InfoBox.setIconByResource(resource: Int?) {
            // Unresolvable drawable ids fall back to the ic_info drawable.
            if (resource == 0 || resource == null) return
            val iconDrawable = try {
                ContextCompat.getDrawable(context, resource)
            } catch (e: Resources.NotFoundException) {
                ContextCompat.getDrawable(context, R.drawable.ic_info)
            }

            binding.icon.setImageDrawable(iconDrawable)
        }
    }
}
