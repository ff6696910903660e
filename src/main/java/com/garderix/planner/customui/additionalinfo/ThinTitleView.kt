/*
 * A frame holding a single thin title text, inflated through a view binding, whose text is set
 * from a string resource id.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.ViewTelemetryThinTitleBinding

class ThinTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewTelemetryThinTitleBinding =
        ViewTelemetryThinTitleBinding.inflate(LayoutInflater.from(context), this)

    fun setTitle(title: Int) { binding.thinTitleTextView.setText(title) }
}
