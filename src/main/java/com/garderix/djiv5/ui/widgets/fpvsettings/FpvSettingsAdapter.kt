package com.garderix.djiv5.ui.widgets.fpvsettings

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsItem
import com.garderix.djiv5.entities.fpvsettings.SelectionState

/**
 * Rows of a settings menu: the item's name with a check mark when selected and an ellipsis while
 * loading, and an arrow for an item with a submenu. A tap on the name runs the item's action (or
 * opens its submenu when it has no action), a tap on the arrow opens the submenu; a loading row
 * takes no taps.
 */
class FpvSettingsAdapter : ListAdapter<FpvSettingsItem, FpvSettingsAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
        fun cell() = TextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.WHITE)
        }
        val name = cell()
        val arrow = cell().apply { text = "\u203A" }
        val row = LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(arrow)
        }
        return ViewHolder(row, name, arrow)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(row: LinearLayout, private val name: TextView, private val arrow: TextView) : RecyclerView.ViewHolder(row) {
        fun bind(item: FpvSettingsItem) {
            val check = if (item.isSelected == SelectionState.SELECTED) "\u2713 " else ""
            name.text = check + item.name + if (item.isLoading) " \u2026" else ""
            name.isEnabled = !item.isLoading
            name.setOnClickListener { (item.clickAction ?: item.subMenuClickAction.takeIf { item.isSubMenu() })?.invoke() }
            arrow.visibility = if (item.isSubMenu()) View.VISIBLE else View.GONE
            arrow.isEnabled = !item.isLoading
            arrow.setOnClickListener { item.subMenuClickAction?.invoke() }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FpvSettingsItem>() {
            override fun areItemsTheSame(oldItem: FpvSettingsItem, newItem: FpvSettingsItem) = oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: FpvSettingsItem, newItem: FpvSettingsItem) = oldItem == newItem
        }
    }
}
