/*
 * Shows payload options in a RecyclerView. Each row shows the item's value and a check mark when
 * isChecked is set. A tap passes the tapped item to the constructor callback. The list is replaced
 * whole on each submit, and every row is redrawn.
 */
package com.garderix.dji.ui.customviews.payload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garderix.dji.R
import com.garderix.dji.entities.PayloadOptionListItem

class PayloadOptionsAdapter(
    context: Context,
    private val onClickListener: (PayloadOptionListItem) -> Unit,
) : RecyclerView.Adapter<PayloadOptionsAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val data = mutableListOf<PayloadOptionListItem>()

    fun submitList(newData: List<PayloadOptionListItem>) {
        data.clear()
        data.addAll(newData)
        // The whole-set notify redraws every row with no diff and no item animations.
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own backing list with a read-only type, so a later submitList changes
     * what callers hold.
     */
    val currentList: List<PayloadOptionListItem>
        get() = data

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filteringListItem = data[position]
        holder.nameTV.text = filteringListItem.value
        // GONE instead of INVISIBLE lets the row's layout drop the check's space for unchecked
        // items.
        holder.check.visibility = if (filteringListItem.isChecked) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.list_item_payload_option, parent, false))
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var nameTV: TextView = itemView.findViewById(R.id.tv_name)!!
        var check: ImageView = itemView.findViewById(R.id.check)!!

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // NO_POSITION means the row was removed or is waiting for a rebind, so the tap is
            // ignored.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onClickListener(data[position])
        }
    }
}
