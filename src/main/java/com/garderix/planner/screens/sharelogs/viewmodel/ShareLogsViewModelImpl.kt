/*
 * Lists the logger's .txt files, newest first, and relays share and back actions. The list loads
 * once, from init, and is posted to logFiles. A share click only posts the chosen file to
 * shareFileEvent, so whoever observes that event does the actual sharing.
 */
package com.garderix.planner.screens.sharelogs.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject

@HiltViewModel
class ShareLogsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    private val navigationManager: NavigationManager,
) : ShareLogsViewModel, RootViewModel(eventBus, navigationManager) {

    override val logFiles: MutableLiveData<List<File>> = MutableLiveData()
    override val shareFileEvent: MutableLiveData<File> = MutableLiveData()

    init {
        loadLogFiles()
    }

    override fun onBackClick() {
        navigationManager.goBack()
    }

    override fun onShareLogFileClick(file: File) {
        shareFileEvent.postValue(file)
    }

    private fun loadLogFiles() {
        val directory = File(Logger.logsDirectory)
        // A missing path, or one that is not a directory, gives an empty list instead of an error.
        if (!directory.exists() || !directory.isDirectory) {
            logFiles.postValue(emptyList())
            return
        }

        // listFiles returns null on an I/O error, and that case also ends as an empty list. Files
        // with the latest modification time come first.
        val sortedFiles = directory.listFiles()
            ?.filter { it.isFile && it.name.endsWith(".txt") }
            ?.sortedByDescending { it.lastModified() }
            ?: emptyList()

        logFiles.postValue(sortedFiles)
    }
}
