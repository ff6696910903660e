/*
 * Declares what the debug log screen reads and calls: LiveData for the filtered logs, minimum
 * priority, debug visibility and scroll state, plus click and scroll handlers. filterText is
 * mutable so the view can write the search text directly.
 */
package com.garderix.planner.screens.debug.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.log.LogMessage.DisplayPriority
import com.garderix.planner.entities.SimplifiedLogMessage

interface DebugViewModel {
    fun onClearClick()
    fun onCopyClick()
    fun onScrolled()
    fun onScrollUpClick()
    val logsItems: LiveData<MutableList<SimplifiedLogMessage>>
    fun getLogsDisplayPriority(): LiveData<DisplayPriority>
    fun arrowUpVisible(): LiveData<Boolean>
    fun setLogsDisplayPriority(priority: DisplayPriority)
    fun isDebugVisible(): LiveData<Boolean>
    val filterText: MutableLiveData<String>
    val showingFirst: LiveData<Boolean>
    val isShowingFirst: Boolean
}
