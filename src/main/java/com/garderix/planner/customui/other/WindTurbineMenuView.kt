/*
 * Presents a menu whose background and four action items forward clicks to callbacks supplied by
 * init. The click listeners are attached once at construction and read the callback fields when
 * tapped. Calling init later, or again, therefore changes behavior without rewiring any listener.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garderix.planner.databinding.WindTurbineMenuBinding

class WindTurbineMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = WindTurbineMenuBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each callback stays null until init runs, and a click before then does nothing.
     */
    private var onCloseClick: (() -> Unit)? = null
    private var onSetNameClick: (() -> Unit)? = null
    private var onSetColorClick: (() -> Unit)? = null
    private var onMoveTowerClick: (() -> Unit)? = null
    private var onMakeInspectedClick: (() -> Unit)? = null

    init {
        // Tapping the background triggers the close callback.
        binding.electricTowerMenuBackground.setOnClickListener { onCloseClick?.invoke() }
        binding.electricTowerMenuSetName.setOnClickListener { onSetNameClick?.invoke() }
        binding.electricTowerMenuSetColor.setOnClickListener { onSetColorClick?.invoke() }
        binding.electricTowerMenuMoveTower.setOnClickListener { onMoveTowerClick?.invoke() }
        binding.electricTowerMenuMakeInspected.setOnClickListener { onMakeInspectedClick?.invoke() }
    }

    /**
     * All five callbacks are required together, so each call replaces every one of them.
     */
    fun init(
        onCloseClick:         () -> Unit,
        onSetNameClick:       () -> Unit,
        onSetColorClick:      () -> Unit,
        onMoveTowerClick:     () -> Unit,
        onMakeInspectedClick: () -> Unit
    ) {
        this.onCloseClick = onCloseClick
        this.onSetNameClick = onSetNameClick
        this.onSetColorClick = onSetColorClick
        this.onMoveTowerClick = onMoveTowerClick
        this.onMakeInspectedClick = onMakeInspectedClick
    }
}
