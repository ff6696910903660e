/*
 * Close control built on the same layout as NavigationBackButton, but with the grey close icon and
 * its word fixed at construction. Callers set only the click action and the color.
 */
package com.garderix.planner.customui.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.garderix.planner.R
import com.garderix.planner.customui.placeholderWord
import com.garderix.planner.databinding.ButtonNavigationBackBinding

class NavigationBackCrossButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding = ButtonNavigationBackBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.navigationIcon.setImageResource(R.drawable.ic_close_grey)
        binding.navigationWord.text = placeholderWord(R.drawable.ic_close_grey)?.let(context::getString)
    }

    fun setOnClickListener(action: () -> Unit) {
        binding.navigationIconBack.setOnClickListener { action() }
    }

    /**
     * Unlike NavigationBackButton.setIconTint, this takes a color resource id and resolves it with
     * ContextCompat before tinting the icon and the word.
     */
    fun setNavigationIconColor(colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        ImageViewCompat.setImageTintList(binding.navigationIcon, ColorStateList.valueOf(color))
        binding.navigationWord.setTextColor(color)
    }
}
