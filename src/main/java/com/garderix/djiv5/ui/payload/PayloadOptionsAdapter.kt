/*
 * Shows payload option rows in a RecyclerView, rendering each item's text and a check mark only
 * for checked items. Callers replace the whole list through submitList, which refills an internal
 * list and redraws every row. Taps go through the ViewHolder, which looks up the item at its bound
 * position and passes it to the constructor's callback.
 */
package com.garderix.djiv5.ui.payload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garderix.djiv5.R

class PayloadOptionsAdapter (context: Context, private val onClickListener: (PayloadOptionListItem) -> Unit)
    : RecyclerView.Adapter<PayloadOptionsAdapter.ViewHolder>() {

    private val inflater: LayoutInflater
    private val data: MutableList<PayloadOptionListItem> = mutableListOf()

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Clears and refills the same list object, so a list obtained earlier from getCurrentList also
     * shows the new contents. No diff is computed, and notifyDataSetChanged rebinds every row.
     */
    fun submitList(newData: List<PayloadOptionListItem>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Returns the internal list itself, not a snapshot.
     */
    fun getCurrentList(): List<PayloadOptionListItem> {
        return data
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.nameTV.text = item.value
        // With GONE rather than INVISIBLE, an unchecked row's icon takes no layout space.
        holder.check.visibility = if (item.isChecked) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.list_item_payload_option, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var nameTV: TextView = itemView.findViewById(R.id.tv_name)!!
        var check: ImageView = itemView.findViewById(R.id.check)!!

        init {
            // The whole row is the click target.
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val itemCount = data.size
            val adapterPosition = bindingAdapterPosition
            // bindingAdapterPosition is -1 while a rebind is pending, so this range check drops
            // such taps as well as stale indices past the list end.
            if (adapterPosition in 0..<itemCount) {
                onClickListener.invoke(data[adapterPosition])
            }
        }
    }
}
