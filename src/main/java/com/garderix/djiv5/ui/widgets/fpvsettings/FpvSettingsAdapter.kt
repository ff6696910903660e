package com.garderix.djiv5.ui.widgets.fpvsettings

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsItem
import com.garderix.djiv5.entities.fpvsettings.SelectionState

/**
 * Rows of a settings menu: the item's name, a check mark when selected, an arrow for a submenu and
 * an ellipsis while loading. A tap opens the submenu or runs the item's action; a loading row
 * takes no taps.
 */
class FpvSettingsAdapter : ListAdapter<FpvSettingsItem, FpvSettingsAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
        return ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.WHITE)
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val row: TextView) : RecyclerView.ViewHolder(row) {
        fun bind(item: FpvSettingsItem) {
            val check = if (item.isSelected == SelectionState.SELECTED) "\u2713 " else ""
            val suffix = when {
                item.isLoading -> " \u2026"
                item.isSubMenu() -> "  \u203A"
                else -> ""
            }
            row.text = check + item.name + suffix
            row.isEnabled = !item.isLoading
            row.setOnClickListener {
                if (item.isSubMenu()) item.subMenuClickAction?.invoke() else item.clickAction?.invoke()
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<FpvSettingsItem>() {
            override fun areItemsTheSame(oldItem: FpvSettingsItem, newItem: FpvSettingsItem) = oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: FpvSettingsItem, newItem: FpvSettingsItem) = oldItem == newItem
        }
    }
}
