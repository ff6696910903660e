/*
 * One menu row: an icon, a label, a click target, an error message and a divider. setUp fills the
 * row and stores an optional MenuItemTag, whose message id becomes the error text. setErrorMode
 * then either shows that message and greys the arrow, divider, icon and label with the disabled
 * color, or hides the message and restores the normal colors. The error message shows only what
 * the tag's messageId supplied, so a tag with no messageId leaves it unset.
 */
package com.garderix.planner.customui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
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

    // Setting a tag also fills in its error message text, if it has one
    var tag: MenuItemTag? = null
        /**
         * Only setUp assigns this, and only with a non-null tag, so a later setUp call with null
         * keeps the earlier tag.
         */
        private set(value) {
            value?.messageId?.let { messageId -> binding.errorMessage.setText(messageId) }
            field = value
        }

    fun setUp(
        imageSrc: Int,
        @StringRes stringResId: Int,
        tag: MenuItemTag?,
        onClick: () -> Unit,
        onLongClick: (() -> Unit)?
    ) {
        binding.viewStandardMenuRowImage.setImageResource(imageSrc)
        binding.viewStandardMenuRowText.setText(context.getString(stringResId))
        // The handlers go on the row's background view, so taps anywhere on it trigger them.
        binding.viewStandardMenuRowBack.setOnClickListener { onClick.invoke() }
        if (onLongClick != null) {
            binding.viewStandardMenuRowBack.setOnLongClickListener {
                onLongClick.invoke()
                // Returning true marks the long press as handled, so no normal click follows it.
                true
            }
        }

        tag?.let { this.tag = it }
    }

    /**
     * Tagless form; the row cannot be matched by StandardMenuView.setMenuRowsErrorModeByTag.
     */
    fun setUp(
        imageSrc: Int,
        @StringRes stringResId: Int,
        onClick: () -> Unit,
        onLongClick: (() -> Unit)?
    ) = setUp(imageSrc, stringResId, null, onClick, onLongClick)

    fun setUp(imageSrc: Int, @StringRes stringResId: Int, onClick: () -> Unit) =
        setUp(imageSrc, stringResId, null, onClick, null)

    /**
     * The two branches must stay symmetric: each view tinted when true is reset when false.
     * Clearing the image tints to null brings back the drawables' own colors, while the divider
     * and label get fixed colors (image_grey and black).
     */
    fun setErrorMode(visible: Boolean) {
        if (visible) {
            binding.errorMessage.visibility = View.VISIBLE
            binding.proceedArrow.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.menu_item_disabled))
            binding.divider.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.menu_item_disabled
                )
            )
            binding.viewStandardMenuRowImage.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.menu_item_disabled))
            binding.viewStandardMenuRowText.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.menu_item_disabled
                    )
                )
            )
        } else {
            binding.errorMessage.visibility = View.GONE
            binding.proceedArrow.imageTintList = null
            binding.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.image_grey))
            binding.viewStandardMenuRowImage.imageTintList = null
            binding.viewStandardMenuRowText.setTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
            )
        }
    }
}
