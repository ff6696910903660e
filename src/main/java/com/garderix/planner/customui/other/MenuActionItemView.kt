/*
 * Renders one menu action that is either an icon button, a text button or a loading indicator. A
 * data-binding adapter picks the matching setup overload from the item's type. Each overload hides
 * the parts the other kinds use before showing its own, so a view moved from one kind of item to
 * another keeps no stale image, text, listener, badge or spinner.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.customui.placeholderWord
import com.garderix.planner.databinding.ListItemMenuActionBinding
import com.garderix.planner.entities.MenuActionItem

class MenuActionItemView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ListItemMenuActionBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        @JvmStatic
        @BindingAdapter("menuActionItem")
        fun MenuActionItemView.setItem(item: MenuActionItem?) {
            item ?: return
            when (item) {
                is MenuActionItem.Action.IconButton -> setup(item)
                is MenuActionItem.Action.TextButton -> setup(item)
                is MenuActionItem.Loading -> setup(item)
            }
        }
    }

    fun setup(item: MenuActionItem.Loading) {
        hideImage()
        hideText()
        showLoading()
    }

    // The text part is hidden before showImage runs because showImage may fill that same text with
    // a placeholder word; in the reverse order hideText would erase that word.
    fun setup(item: MenuActionItem.Action.IconButton) {
        hideText()
        hideLoading()
        showImage(item)
    }

    fun setup(item: MenuActionItem.Action.TextButton) {
        hideLoading()
        hideImage()
        showText(item)
    }

    private fun showText(item: MenuActionItem.Action.TextButton) {
        binding.text.text = item.text
        // A selected item is drawn in the secondary colour and an unselected one in white.
        binding.text.setTextColor(ContextCompat.getColor(context, if (item.isSelected) R.color.color_web_secondary else R.color.white))
        // The info button appears only when a callback exists, and its listener is cleared
        // otherwise so a stale callback cannot fire.
        if (item.onInfoClick != null) {
            binding.info.visibility = VISIBLE
            binding.info.setOnClickListener {
                item.onInfoClick?.invoke()
            }
        } else {
            binding.info.visibility = GONE
            binding.info.setOnClickListener(null)
        }
        binding.text.setOnClickListener {
            item.onClick.invoke()
        }
        binding.textPart.visibility = VISIBLE
    }

    // Also clears the text and both listeners, not just visibility, so hidden views keep no
    // callbacks from an earlier item.
    private fun hideText() {
        binding.textPart.visibility = GONE
        binding.text.text = null
        binding.text.setOnClickListener(null)
        binding.info.visibility = GONE
        binding.info.setOnClickListener(null)
    }

    private fun showImage(item: MenuActionItem.Action.IconButton) {
        binding.image.setImageResource(item.icon)
        binding.imagePart.setOnClickListener {
            item.onClick.invoke()
        }
        // The word of a placeholder icon stands beside it, and takes the same touch.
        binding.text.text = placeholderWord(item.icon)?.let(context::getString)
        binding.text.setTextColor(ContextCompat.getColor(context, R.color.white))
        binding.text.setOnClickListener { item.onClick.invoke() }
        // When placeholderWord yields nothing for the icon, the text is null and the whole text
        // part stays hidden.
        binding.textPart.visibility = if (binding.text.text.isNullOrEmpty()) GONE else VISIBLE
        binding.imagePart.visibility = VISIBLE

        // Any badge value is shown through its toString; a null badgeText hides the badge.
        item.badgeText?.let {
            binding.notificationBadge.text = it.toString()
            binding.notificationBadge.visibility = VISIBLE
        } ?: run {
            binding.notificationBadge.visibility = GONE
        }
    }

    private fun hideImage() {
        binding.image.setImageDrawable(null)
        binding.imagePart.setOnClickListener(null)
        binding.imagePart.visibility = GONE
        binding.notificationBadge.visibility = GONE
    }

    private fun showLoading() {
        binding.loading.visibility = VISIBLE
    }

    private fun hideLoading() {
        binding.loading.visibility = GONE
    }
}
