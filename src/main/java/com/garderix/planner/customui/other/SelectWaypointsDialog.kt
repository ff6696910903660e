/*
 * An overlay that lists waypoint options as SelectWaypointRow children and stays hidden until it
 * gets a non-empty list. setup decides whether the background and the close button call a close
 * callback. setWaypoints rebuilds every row on each call, and a tap reports the option's two
 * marker ids and its index.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.databinding.SelectWaypointsDialogBinding
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler

class SelectWaypointsDialog : FrameLayout {

    private val binding = SelectWaypointsDialogBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        visibility = View.GONE
    }

    fun setup(onCloseListener: (() -> Unit)?) {
        if (onCloseListener != null) {
            binding.root.setOnClickListener {
                onCloseListener.invoke()
            }
            binding.closeBtn.setOnClickListener {
                onCloseListener.invoke()
            }
            binding.closeBtn.visibility = View.VISIBLE
        } else {
            // When there is no callback, background taps are cleared; the close button keeps its
            // old listener but is hidden.
            binding.root.setOnClickListener(null)
            binding.closeBtn.visibility = View.GONE
        }
    }

    fun setWaypoints(items: List<MissionHandler.ChooseMarkerOption>?, onItemClickListener: (String, String, Int) -> Unit) {
        visibility = if (items.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Old rows and their listeners are removed first; null or empty input leaves the container
        // empty and the view gone.
        binding.items.removeAllViews()
        items?.forEachIndexed { i, item ->
            val row = SelectWaypointRow(context)
            row.setUp(item.text, item.isChecked)
            row.setOnClickListener {
                onItemClickListener(item.multiMarkerId, item.nestedMarkerId, i)
            }
            // Only the final row loses its divider; with three items, that is index 2.
            if (i == items.indices.last) row.hideDivider()
            binding.items.addView(row)
        }
    }
}
