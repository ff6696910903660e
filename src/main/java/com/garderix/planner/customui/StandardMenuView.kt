/*
 * A reusable menu panel made of a title bar and a vertical list of rows. Callers wire the title
 * bar's text, close and back actions, then call addRow once per item; rows appear in the order
 * they are added. Later, setMenuRowsErrorModeByTag switches matching rows into or out of their
 * error look by comparing each row's MenuItemTag with a set of tag strings.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.children
import com.garderix.planner.databinding.ViewStandardMenuBinding
import com.garderix.planner.utils.MenuItemTag

class StandardMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewStandardMenuBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitleText(title: String) {
        binding.viewStandardTitleView.setTitleText(title)
    }

    fun setOnCloseClickListener(onClose: () -> Unit) {
        binding.viewStandardTitleView.initCloseButton { onClose.invoke() }
    }

    fun setOnBackClickListener(onBack: () -> Unit) {
        binding.viewStandardTitleView.initBackButton { onBack.invoke() }
    }

    /**
     * Builds a new StandardMenuViewRow, configures it and appends it to the end of the container,
     * so repeated calls stack rows top to bottom.
     */
    fun addRow(
        imageId: Int,
        @StringRes stringResId: Int,
        tag: MenuItemTag? = null,
        onClick: () -> Unit,
        onLongClick: (() -> Unit)? = null
    ) {
        val row = StandardMenuViewRow(context)
        row.setUp(imageId, stringResId, tag, onClick, onLongClick)
        binding.viewStandardMenuContainer.addView(row)
    }

    /**
     * Same as the five-argument form, but never installs a long-click handler.
     */
    fun addRow(
        imageId: Int,
        @StringRes stringResId: Int,
        tag: MenuItemTag? = null,
        onClick: () -> Unit
    ) = addRow(imageId, stringResId, tag, onClick, null)

    /**
     * Only StandardMenuViewRow children are checked, using each row's own MenuItemTag rather than
     * the generic view tag; rows set up without a tag are not matched and keep their current look.
     */
    fun setMenuRowsErrorModeByTag(visible: Boolean, tags: Set<String>) {
        binding.viewStandardMenuContainer.children.forEach { view ->
            if (view is StandardMenuViewRow && view.tag?.tag in tags)
                view.setErrorMode(visible)
        }
    }
}
