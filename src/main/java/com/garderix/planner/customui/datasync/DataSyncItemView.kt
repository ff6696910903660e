/*
 * Shows one data-sync row: a title, a status line and a slot that holds either a run-sync button
 * or a progress bar. Callers drive it with one updateViewTo…State call per sync state. Each call
 * sets the status text from a string resource and then picks which of the two controls is visible,
 * so the last call decides what the row shows.
 */
package com.garderix.planner.customui.datasync

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewDataSyncItemBinding

class DataSyncItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewDataSyncItemBinding = ViewDataSyncItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setTitle(resId: Int) {
        binding.tvTitle.setText(resId)
    }

    fun setTitle(text: String) {
        binding.tvTitle.text = text
    }

    /**
     * Each call replaces the run button's click listener, so only the latest lambda runs. Clicks
     * can only arrive while the button is visible, which excludes the in-progress states.
     */
    fun setOnSyncClickListener(listener: () -> Unit) {
        binding.ivRunSync.setOnClickListener {
            listener()
        }
    }

    fun updateViewToNotStartedState() {
        binding.tvInfo.text = context.getString(R.string.data_sync_not_started)
        showSyncButton()
    }

    fun updateViewToSyncFinishedState(lastSyncTimeFormatted: String) {
        binding.tvInfo.text = context.getString(
            R.string.data_sync_last_sync_time,
            lastSyncTimeFormatted
        )
        showSyncButton()
    }

    fun updateViewToSyncInProgressState() {
        binding.tvInfo.text = context.getString(R.string.data_sync_sync_in_progress)
        showSyncProgressBar()
    }

    /**
     * The percent is passed as an integer into the resource's format, for example 42 for a line
     * reading 42 percent. No range check is done.
     */
    fun updateViewToSyncInProgressWithPercentState(percent: Int) {
        binding.tvInfo.text = context.getString(R.string.data_sync_sync_in_progress_percent, percent)
        showSyncProgressBar()
    }

    fun updateViewToSyncFailedState() {
        binding.tvInfo.text = context.getString(R.string.data_sync_sync_failed)
        showSyncButton()
    }

    /**
     * The button and progress bar are kept mutually exclusive. The not-started, finished and
     * failed states use this method, and the in-progress states use showSyncProgressBar.
     */
    private fun showSyncButton() {
        binding.ivRunSync.visibility = View.VISIBLE
        binding.pbSync.visibility = View.GONE
    }

    private fun showSyncProgressBar() {
        binding.ivRunSync.visibility = View.GONE
        binding.pbSync.visibility = View.VISIBLE
    }
}
