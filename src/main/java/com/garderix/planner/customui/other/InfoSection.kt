/*
 * Wraps an inflated info-section layout in a FrameLayout and exposes only a way to set its text.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.databinding.ViewInfoSectionBinding

class InfoSection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewInfoSectionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Takes a string resource id, which the TextView resolves itself.
     */
    fun setText(resId: Int) {
        binding.tvInfo.setText(resId)
    }
}
