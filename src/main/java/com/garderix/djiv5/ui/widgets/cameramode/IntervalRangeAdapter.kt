/*
 * Feeds a RecyclerView with selectable interval values. Each row shows a seconds label, is
 * highlighted when selected, and reports its value through the listener on tap. ListAdapter diffs
 * each submitted list using the value as identity and equality for content. submitList copies the
 * incoming list before passing it on.
 */
package com.garderix.djiv5.ui.widgets.cameramode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.IntervalRangeItemBinding
import com.garderix.djiv5.entities.IntervalRangeItem

class IntervalRangeAdapter(private val listeners: IntervalRangeListeners) :
    ListAdapter<IntervalRangeItem, IntervalRangeAdapter.ViewHolder>(IntervalRangeDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listeners)
    }

    class IntervalRangeDiffCallback : DiffUtil.ItemCallback<IntervalRangeItem>() {
        /**
         * Two rows count as the same entry when their values match, so duplicate values in one
         * list share a single identity in the diff.
         */
        override fun areItemsTheSame(oldItem: IntervalRangeItem, newItem: IntervalRangeItem): Boolean {
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(oldItem: IntervalRangeItem, newItem: IntervalRangeItem): Boolean {
            return oldItem == newItem
        }
    }

    class ViewHolder private constructor(private val binding: IntervalRangeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IntervalRangeItem, listeners: IntervalRangeListeners) {
            // Whole seconds are shown without a decimal part
            val intervalText = if (item.value % 1 == 0.0) {
                    item.value.toInt()
            } else {
                item.value
            }

            binding.title.text = "$intervalText s"
            binding.item.setBackgroundResource(
                if (item.isSelected) R.drawable.camera_mode_item_active_bg else 0
            )
            binding.root.setOnClickListener {
                listeners.onIntervalRangeClickListener(item.value)
            }
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    IntervalRangeItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Passing a fresh copy makes ListAdapter run a diff even when the caller resubmits the same
     * list object after changing it, because an identical instance is ignored; null clears the
     * list.
     */
    override fun submitList(list: List<IntervalRangeItem>?) {
        list?.let {
            super.submitList(list.toList())
        } ?: super.submitList(null)
    }
}
