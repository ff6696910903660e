/*
 * Shows a geofence action menu whose background, set-height, move and copy buttons pass taps to
 * callbacks supplied through init. Listeners are attached once at construction and look up the
 * stored callbacks at tap time. Taps before init therefore do nothing, and a later init call
 * replaces the callbacks.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.databinding.GeofenceMenuBinding

class GeofenceMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated and attached to this view at once, so the buttons exist before the init block adds
     * listeners.
     */
    private val binding = GeofenceMenuBinding.inflate(LayoutInflater.from(context), this, true)

    private var onCloseClick: (() -> Unit)? = null
    private var onSetHeightClick: (() -> Unit)? = null
    private var onMovePolygonClick: (() -> Unit)? = null
    private var onCopyPolygonClick: (() -> Unit)? = null

    init {
        binding.polygonMenuBackground.setOnClickListener { onCloseClick?.invoke() }
        binding.setHeight.setOnClickListener { onSetHeightClick?.invoke() }
        binding.menuMoveGeofence.setOnClickListener { onMovePolygonClick?.invoke() }
        binding.menuCopyGeofence.setOnClickListener { onCopyPolygonClick?.invoke() }
    }

    fun init(
        onCloseClick: () -> Unit,
        onSetHeightClick: (() -> Unit)?,
        onMovePolygonClick: (() -> Unit),
        onCopyPolygonClick: (() -> Unit)
    ) {
        this.onCloseClick = onCloseClick
        this.onSetHeightClick = onSetHeightClick
        this.onMovePolygonClick = onMovePolygonClick
        this.onCopyPolygonClick = onCopyPolygonClick

        // The set-height button is only ever made visible here and is never hidden.
        if (onSetHeightClick != null) {
            binding.setHeight.visibility = View.VISIBLE
        }
    }
}
