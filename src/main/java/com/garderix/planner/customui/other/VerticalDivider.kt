/*
 * Inflates a fixed divider layout into itself at construction and has no state or methods of its
 * own.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.garderix.planner.R

class VerticalDivider @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : FrameLayout(context, attrs, defStyleAttr) {
    init { inflate(context, R.layout.view_vertical_divider, this) }
}
