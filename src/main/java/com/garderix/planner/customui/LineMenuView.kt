/*
 * Shows a line menu whose background and set-color buttons pass taps to callbacks stored by init.
 * The listeners set at construction read those callbacks on each tap, so taps before init are
 * ignored.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.LineMenuBinding

class LineMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Attached to this view on inflation, so the init block can register listeners right away.
     */
    private val binding = LineMenuBinding.inflate(LayoutInflater.from(context), this, true)

    private var onCloseClick: (() -> Unit)? = null
    private var onSetColorClick: (() -> Unit)? = null

    init {
        binding.lineMenuBackground.setOnClickListener { onCloseClick?.invoke() }
        binding.lineMenuSetColor.setOnClickListener { onSetColorClick?.invoke() }
    }

    fun init(
        onCloseClick: () -> Unit,
        onSetColorClick: () -> Unit
    ) {
        this.onCloseClick = onCloseClick
        this.onSetColorClick = onSetColorClick
    }
}
