/*
 * Contract for a screen that lists log files and asks for one to be shared.
 */
package com.garderix.planner.screens.sharelogs.viewmodel

import androidx.lifecycle.LiveData
import java.io.File

interface ShareLogsViewModel {
    val logFiles: LiveData<List<File>>
    val shareFileEvent: LiveData<File>

    fun onShareLogFileClick(file: File)
    fun onBackClick()
}
