/*
 * A horizontal row of buttons built from a MultiButtonState. The children of binding.button
 * alternate between button LinearLayouts and VerticalDividers. setButtonState grows or shrinks
 * that child list to match the new button count, then restyles every button from its state.
 * setButtonAvailability shows or hides an overlay view. A "state" binding adapter lets layouts set
 * the state, with null mapped to the default.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewMultiButtonBinding
import com.garderix.planner.entities.ButtonColor
import com.garderix.planner.entities.MultiButtonState
import com.garderix.planner.utils.AndroidUtils
import kotlin.math.roundToInt

class MultiButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMultiButtonBinding =
        ViewMultiButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * size is derived from this field, so the old count must be read before the field is replaced.
     */
    private var state: MultiButtonState = MultiButtonState.default
    private val size: Int
        get() = state.buttons.size

    fun setButtonState(state: MultiButtonState) {
        // Captured before the assignment because size reads the new state as soon as it is set.
        val previousSize = size
        this.state = state
        updateButtons(previousSize)
    }

    fun setButtonAvailability(isAvailable: Boolean) {
        binding.disableButton.visibility = when (isAvailable) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }

    /**
     * Keeps the child order button, divider, button and so on. Each added button gets a divider
     * before it, except the very first. Each removal step drops the last two children, a divider
     * and a button. A lone child is cleared with removeAllViews. Example going from 2 buttons to
     * 0: 3 children, then 1 after the first step, then 0 after the second.
     */
    private fun updateButtons(previousSize: Int) {
        when {
            size > previousSize -> for (i in 0 until size - previousSize) {
                if (binding.button.childCount != 0) {
                    binding.button.addView(VerticalDivider(context))
                }
                binding.button.addView(createButton())
            }
            size < previousSize -> for (i in 0 until previousSize - size) {
                when {
                    binding.button.childCount > 1 -> {
                        binding.button.removeViews(binding.button.childCount - 2, 2)
                    }
                    binding.button.childCount == 1 -> binding.button.removeAllViews()
                }
            }
        }
        // Only LinearLayout children are styled, and the i-th one takes state.buttons[i], so the
        // count of such children must match the state's size.
        for ((i, child) in binding.button.children.filter { it is LinearLayout }.withIndex()) {
            val buttonState = state.buttons[i]
            val linearLayout = child as LinearLayout
            // The casts rely on createButton adding the icon first and the text second.
            val imagePart = linearLayout.getChildAt(0) as ImageView
            val textPart = linearLayout.getChildAt(1) as TextView
            // An icon without text gets weight 1 and fills the button; with text it gets weight 0
            // and keeps its wrapped size. The text part below mirrors this rule.
            imagePart.visibility = when (val resId = buttonState.iconResId) {
                null -> View.GONE
                else -> {
                    imagePart.setImageResource(resId)
                    val imageParams =
                        imagePart.layoutParams as LinearLayout.LayoutParams
                    imageParams.weight = when (buttonState.textResId) {
                        null -> 1f
                        else -> 0f
                    }
                    imagePart.layoutParams = imageParams
                    View.VISIBLE
                }
            }
            textPart.visibility = when (val resId = buttonState.textResId) {
                null -> View.GONE
                else -> {
                    textPart.setText(resId)
                    val textParams =
                        textPart.layoutParams as LinearLayout.LayoutParams
                    textParams.weight = when (buttonState.iconResId) {
                        null -> 1f
                        else -> 0f
                    }
                    textPart.layoutParams = textParams
                    View.VISIBLE
                }
            }
            val layoutParams = linearLayout.layoutParams as LinearLayout.LayoutParams
            // Buttons are created with zero width, so this weight alone sets each button's share
            // of the row.
            layoutParams.weight = buttonState.buttonWeight
            linearLayout.layoutParams = layoutParams

            // One colour tints both the icon and the text.
            val colorInt = ContextCompat.getColor(context, buttonState.color.secondaryColor)
            imagePart.imageTintList = ColorStateList.valueOf(colorInt)
            textPart.setTextColor(colorInt)

            // This when has no else branch, so a new ButtonColor value needs its own background
            // here.
            val backgroundInt = when (buttonState.color) {
                ButtonColor.WHITE -> R.drawable.white_button_bg
                ButtonColor.ORANGE -> R.drawable.orange_button_bg
                ButtonColor.GRAY -> R.drawable.gray_button_bg
            }
            linearLayout.setBackgroundResource(backgroundInt)

            // Replaced on every update, so reused button views call the handler from the current
            // state.
            linearLayout.setOnClickListener { buttonState.onClickListener.invoke() }
        }
    }

    /**
     * Icon view with wrapped size, centred vertically, with a start margin from
     * multi_button_layout_padding.
     */
    private fun createIconPart() = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            setMargins(
                resources.getDimension(R.dimen.multi_button_layout_padding).roundToInt(),
                0,
                0,
                0,
            )
        }
    }

    /**
     * Label view styled in code: uppercase, 16sp, medium font, centred text, and the same start
     * margin as the icon.
     */
    private fun createTextPart() = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            setMargins(resources.getDimension(R.dimen.multi_button_layout_padding).roundToInt(), 0, 0, 0)
        }
        letterSpacing = 0.08f
        setLineSpacing(resources.getDimension(R.dimen.multi_button_line_spacing_extra), 1f)
        isAllCaps = true
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        gravity = Gravity.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
    }

    /**
     * Builds one button as a 0-width, weight-1 LinearLayout with a fixed height, right padding and
     * a ripple, holding the icon part and then the text part.
     */
    private fun createButton() =
        LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                resources.getDimension(R.dimen.multi_button_height).roundToInt(),
                1f,
            )
            setPadding(0, 0, resources.getDimension(R.dimen.multi_button_layout_padding).roundToInt(), 0)
            addView(createIconPart())
            addView(createTextPart())
            AndroidUtils.addRipple(this)
        }

    companion object {
        /**
         * Data-binding entry point for app:state; a null state resets the view to
         * MultiButtonState.default.
         */
        @BindingAdapter("state")
        @JvmStatic
        fun MultiButton.setState(state: MultiButtonState?) {
            setButtonState(state ?: MultiButtonState.default)
        }
    }
}
