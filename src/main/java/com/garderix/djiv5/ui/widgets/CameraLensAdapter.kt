/*
 * Lists camera lenses, payload cameras and FPV cameras in a RecyclerView, with a check mark on the
 * active one. Taps on lens rows report both the camera index and the lens type, while taps on
 * other rows report only the camera index. ListAdapter diffs each submitted list: rows match by
 * subtype and camera index, and by lens type as well for lenses. Rows whose matched items are not
 * equal are rebound.
 */
package com.garderix.djiv5.ui.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.garderix.djiv5.databinding.CameraLensItemBinding
import com.garderix.djiv5.entities.CameraItem
import com.garderix.djiv5.entities.FpvItem
import com.garderix.djiv5.entities.LensItem
import com.garderix.djiv5.entities.PayloadItem

class CameraLensAdapter(private val listeners: CameraLensListeners) :
    ListAdapter<CameraItem, CameraLensAdapter.ViewHolder>(CameraLensDiffCallback()) {

    class ViewHolder private constructor(private val binding: CameraLensItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is set again on every bind, so a recycled holder reports the item it
         * currently shows.
         */
        fun bind(item: CameraItem, listeners: CameraLensListeners) {
            binding.name.text = item.displayName
            binding.check.visibility = if (item.isActive) View.VISIBLE else View.GONE

            binding.item.setOnClickListener {
                if (item is LensItem) {
                    listeners.onLensCameraClickListener(item.cameraIndex, item.lensType)
                } else {
                    listeners.onPayloadOrFpvClickListener(item.cameraIndex)
                }
            }
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = CameraLensItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listeners)
    }

    override fun submitList(list: List<CameraItem>?) {
        // Copies the list because ListAdapter skips diffing when it receives the same list
        // instance, so a caller that changes and resubmits one list would otherwise see no update.
        val newList = list?.toList()
        super.submitList(newList)
    }

    class CameraLensDiffCallback : DiffUtil.ItemCallback<CameraItem>() {
        /**
         * Items of different subtypes never match, so changing an item's type shows up as a
         * removal and an insertion.
         */
        override fun areItemsTheSame(oldItem: CameraItem, newItem: CameraItem): Boolean {
            return when {
                oldItem is LensItem && newItem is LensItem -> {
                    oldItem.cameraIndex == newItem.cameraIndex && oldItem.lensType == newItem.lensType
                }

                oldItem is PayloadItem && newItem is PayloadItem -> {
                    oldItem.cameraIndex == newItem.cameraIndex
                }

                oldItem is FpvItem && newItem is FpvItem -> {
                    oldItem.cameraIndex == newItem.cameraIndex
                }

                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: CameraItem, newItem: CameraItem): Boolean {
            // Relies on CameraItem equality, so a row is rebound only when its old and new items
            // are not equal.
            return oldItem == newItem
        }
    }
}
