/*
 * Shows camera-switch entries in a RecyclerView, one row per entry with its name and a check mark
 * that is visible only for checked entries. The whole list is replaced through submitList, which
 * refreshes every row at once. Tapping a row looks up the holder's current position and passes the
 * matching entry to the callback given at construction.
 */
package com.garderix.dji.ui.customviews.cameraswitch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garderix.dji.R
import com.garderix.dji.entities.CameraSwitchListItem

class CameraSwitchAdapter(
    context: Context,
    private val onClickListener: (fpvItem: CameraSwitchListItem) -> Unit
) : RecyclerView.Adapter<CameraSwitchAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Backing list owned by the adapter; submitList empties and refills it rather than swapping
     * the reference.
     */
    private val data = ArrayList<CameraSwitchListItem>()

    fun submitList(newData: List<CameraSwitchListItem>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so a caller that must survive a following submitList should
     * copy or map it first, as the view does.
     */
    fun getCurrentList(): List<CameraSwitchListItem> = data

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = inflater.inflate(R.layout.list_item_camera_switch, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = data[position]
        holder.nameTV.text = item.name
        // GONE rather than INVISIBLE, so an unchecked row reserves no space for the mark.
        holder.check.visibility = if (item.isChecked) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = data.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var nameTV: TextView = itemView.findViewById(R.id.tv_name)!!
        var check: ImageView = itemView.findViewById(R.id.check)!!

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val position = bindingAdapterPosition
            // A tap can arrive while the row is being rebound or removed, when no position exists;
            // indexing data then would throw.
            if (position == RecyclerView.NO_POSITION) return
            onClickListener(data[position])
        }
    }
}
