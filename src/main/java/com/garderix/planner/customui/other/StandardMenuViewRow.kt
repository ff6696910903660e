/*
 * Presents one menu entry (an icon, a label and a trailing arrow) that can be switched into an
 * error mode. setUp wires the click handlers and can store a MenuItemTag, whose message id becomes
 * the error text. setErrorMode flips the errorVisible flag that the handlers check and restyles
 * the row. The handlers read errorVisible at tap time, so setUp and setErrorMode can be called in
 * either order.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewStandardMenuRowBinding
import com.garderix.planner.utils.MenuItemTag

class StandardMenuViewRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewStandardMenuRowBinding.inflate(LayoutInflater.from(context), this, true)

    var tag: MenuItemTag? = null
        /**
         * Only a non-null tag with a non-null messageId changes the error text; otherwise the
         * previous text stays.
         */
        private set(value) {
            value?.let {
                value.messageId?.let { messageId ->
                    binding.errorMessage.setText(messageId)
                }
            }
            field = value
        }

    /**
     * Read by the click handlers on each tap, not when setUp runs.
     */
    private var errorVisible = false

    fun setUp(
        @DrawableRes imageSrc: Int,
        @StringRes stringResId: Int,
        tag: MenuItemTag?,
        onClick: () -> Unit,
        onLongClick: (() -> Unit)?
    ) {
        binding.viewStandardMenuRowImage.setImageResource(imageSrc)
        binding.viewStandardMenuRowText.text = context.getString(stringResId)

        // In error mode the tap is swallowed and onClick is not called.
        binding.viewStandardMenuRowBack.setOnClickListener { if (!errorVisible) onClick() }

        // With a null onLongClick no long-click listener is set, so one installed by an earlier
        // setUp call stays active.
        onLongClick?.let { longClick ->
            binding.viewStandardMenuRowBack.setOnLongClickListener {
                // Returning false in error mode leaves the long press unconsumed.
                if (!errorVisible) {
                    longClick()
                    true
                } else false
            }
        }

        // A null tag leaves any earlier tag unchanged.
        tag?.let { this.tag = it }
    }

    /**
     * These overloads all delegate to the five-argument setUp, passing null for the tag or
     * long-click handler they omit.
     */
    fun setUp(
        @DrawableRes imageSrc: Int,
        @StringRes stringResId: Int,
        tag: MenuItemTag?,
        onClick: () -> Unit
    ) {
        setUp(imageSrc, stringResId, tag, onClick, null)
    }

    fun setUp(
        @DrawableRes imageSrc: Int,
        @StringRes stringResId: Int,
        onClick: () -> Unit,
        onLongClick: (() -> Unit)?
    ) {
        setUp(imageSrc, stringResId, null, onClick, onLongClick)
    }

    fun setUp(
        @DrawableRes imageSrc: Int,
        @StringRes stringResId: Int,
        onClick: () -> Unit
    ) {
        setUp(imageSrc, stringResId, null, onClick, null)
    }

    /**
     * isEnabled applies to this row container, while taps are blocked by the errorVisible check in
     * the listeners. Error mode gives the arrow, divider, image and text the same
     * menu_item_disabled color.
     */
    fun setErrorMode(value: Boolean) {
        errorVisible = value

        if (value) {
            isEnabled = false
            binding.errorMessage.visibility = VISIBLE
            binding.proceedArrow.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.menu_item_disabled))
            binding.divider.setBackgroundColor(
                ContextCompat.getColor(context, R.color.menu_item_disabled)
            )
            binding.viewStandardMenuRowImage.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.menu_item_disabled))
            binding.viewStandardMenuRowText.setTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.menu_item_disabled))
            )
        } else {
            // Leaving error mode clears the arrow and image tints to their layout defaults and
            // sets fixed divider and text colors, which overwrites any colors set elsewhere.
            isEnabled = true
            binding.errorMessage.visibility = GONE
            binding.proceedArrow.imageTintList = null
            binding.divider.setBackgroundColor(
                ContextCompat.getColor(context, R.color.image_grey)
            )
            binding.viewStandardMenuRowImage.imageTintList = null
            binding.viewStandardMenuRowText.setTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
            )
        }
    }
}
