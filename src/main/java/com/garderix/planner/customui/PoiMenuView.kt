/*
 * Overlay menu for a point of interest that passes taps on its background, height row and color
 * row to callbacks. Listeners are wired once at construction and look up the current callback
 * fields on each tap. Until init supplies them, taps do nothing.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.PoiMenuBinding

class PoiMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PoiMenuBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * Null until init runs, and each can be replaced by calling init again.
     */
    private var onSetHeightClick: (() -> Unit)? = null
    private var onSetColorClick: (() -> Unit)? = null
    private var onCloseClick: (() -> Unit)? = null

    init {
        binding.poiMenuBackground.setOnClickListener {
            // A tap on the background means close, but the view does not hide itself.
            onCloseClick?.invoke()
        }
        binding.poiMenuSetHeight.setOnClickListener {
            onSetHeightClick?.invoke()
        }
        binding.poiMenuSetColor.setOnClickListener {
            onSetColorClick?.invoke()
        }
    }

    /**
     * A plain method, not the constructor block. It must be called before the menu rows do
     * anything.
     */
    fun init(
        onCloseClick: () -> Unit,
        onSetHeightClick: () -> Unit,
        onSetColorClick: () -> Unit
    ) {
        this.onCloseClick = onCloseClick
        this.onSetHeightClick = onSetHeightClick
        this.onSetColorClick = onSetColorClick
    }
}
