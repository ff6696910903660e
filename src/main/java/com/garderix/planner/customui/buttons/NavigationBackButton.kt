/*
 * Back navigation control: an icon with a word beneath it in a FrameLayout. The caller picks the
 * icon, the tint and the click action.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.widget.ImageViewCompat

import com.garderix.planner.customui.placeholderWord
import com.garderix.planner.databinding.ButtonNavigationBackBinding

class NavigationBackButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding = ButtonNavigationBackBinding.inflate(LayoutInflater.from(context), this, true)
    fun setImageResource(resource: Int) {
        binding.navigationIcon.setImageResource(resource)
        // If placeholderWord has no string for this icon, the text is set to null, which leaves
        // the word empty.
        binding.navigationWord.text = placeholderWord(resource)?.let(context::getString)
    }

    /**
     * The lambda is attached to navigationIconBack, not to this frame, so that inner view handles
     * the taps.
     */
    fun setOnClickListener(action: () -> Unit) {
        binding.navigationIconBack.setOnClickListener { action() }
    }

    /**
     * Takes a resolved color value, not a resource id, and applies it to the icon and the word
     * alike.
     */
    fun setIconTint(color: Int) {
        ImageViewCompat.setImageTintList(binding.navigationIcon, ColorStateList.valueOf(color))
        binding.navigationWord.setTextColor(color)
    }
}
