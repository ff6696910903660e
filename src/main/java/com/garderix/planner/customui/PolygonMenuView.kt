/*
 * Overlay menu for a polygon that passes taps on its background and its four option rows (height,
 * color, move, copy) to callbacks. Listeners are attached once at construction and read the
 * nullable callback fields when a tap occurs. This means a tap before init is ignored, and calling
 * init again swaps every handler at once.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.PolygonMenuBinding

class PolygonMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PolygonMenuBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * Each field stays null until init runs, and the listeners skip the call while it is null.
     */
    private var onSetHeightClick: (() -> Unit)? = null
    private var onSetColorClick: (() -> Unit)? = null
    private var onMovePolygonClick: (() -> Unit)? = null
    private var onCopyPolygonClick: (() -> Unit)? = null
    private var onCloseClick: (() -> Unit)? = null

    init {
        binding.polygonMenuBackground.setOnClickListener {
            // A tap on the background is treated as close, and hiding the menu is left to the
            // callback.
            onCloseClick?.invoke()
        }
        binding.polygonMenuSetHeight.setOnClickListener {
            onSetHeightClick?.invoke()
        }
        binding.polygonMenuSetColor.setOnClickListener {
            onSetColorClick?.invoke()
        }
        binding.polygonMenuMovePolygon.setOnClickListener {
            onMovePolygonClick?.invoke()
        }
        binding.polygonMenuCopyPolygon.setOnClickListener {
            onCopyPolygonClick?.invoke()
        }
    }

    /**
     * A regular method, not the Kotlin init block. It needs all five callbacks, so none can be
     * left unset through this call.
     */
    fun init(
        onCloseClick: () -> Unit,
        onSetHeightClick: () -> Unit,
        onSetColorClick: () -> Unit,
        onMovePolygonClick: () -> Unit,
        onCopyPolygonClick: () -> Unit
    ) {
        this.onCloseClick = onCloseClick
        this.onSetHeightClick = onSetHeightClick
        this.onSetColorClick = onSetColorClick
        this.onMovePolygonClick = onMovePolygonClick
        this.onCopyPolygonClick = onCopyPolygonClick
    }
}
