/*
 * Shows payload setting items in a RecyclerView, with each row showing only the item's name. A tap
 * passes the tapped item to the constructor callback. submitList clears the list and refills it
 * from the new list, then redraws every row.
 */
package com.garderix.dji.ui.customviews.payload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garderix.dji.R
import com.garderix.dji.entities.PayloadSettingsListItem

class PayloadSettingsAdapter(
    context: Context,
    private val onClickListener: (PayloadSettingsListItem) -> Unit,
) : RecyclerView.Adapter<PayloadSettingsAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val data = mutableListOf<PayloadSettingsListItem>()

    fun submitList(newData: List<PayloadSettingsListItem>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Returns the mutable backing list itself behind a read-only type, so its contents follow
     * later submits.
     */
    val currentList: List<PayloadSettingsListItem>
        get() = data

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filteringListItem = data[position]
        holder.nameTV.text = filteringListItem.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.list_item_payload_settings, parent, false))
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var nameTV: TextView = itemView.findViewById(R.id.tv_name)!!

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = bindingAdapterPosition
            // A tap on a row being removed or rebound has no valid position, so it is dropped
            // instead of indexing into data.
            if (position == RecyclerView.NO_POSITION) return
            onClickListener(data[position])
        }
    }
}
