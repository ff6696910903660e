/*
 * Shows files as RecyclerView rows, each with the file name and a share button that passes that
 * row's file to the callback given at construction. The whole list is replaced through updateData.
 */
package com.garderix.planner.screens.sharelogs

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garderix.planner.databinding.ItemLogFileBinding

import java.io.File

class LogFilesAdapter(
    private val onShareClicked: (File) -> Unit
) : RecyclerView.Adapter<LogFilesAdapter.LogFileViewHolder>() {

    private var logFiles: List<File> = emptyList()

    /**
     * Keeps the given list reference as is and redraws every row, since no diff is computed. An
     * empty list clears the view.
     */
    fun updateData(files: List<File>) {
        logFiles = files
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogFileViewHolder {
        val binding = ItemLogFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LogFileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LogFileViewHolder, position: Int) {
        val logFile = logFiles[position]
        holder.bind(logFile)
    }

    override fun getItemCount(): Int = logFiles.size

    inner class LogFileViewHolder(
        private val binding: ItemLogFileBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(file: File) {
            binding.tvFileName.text = file.name
            
            // The listener is set again on every bind, so a recycled holder shares the file it now
            // shows and not an earlier one.
            binding.btnShare.setOnClickListener {
                onShareClicked(file)
            }
        }
    }
}
