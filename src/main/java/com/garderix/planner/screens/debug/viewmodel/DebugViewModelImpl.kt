/*
 * Holds the debug log screen's state. Logs from DebugLogsManager and ShowLogs/HideLogs events from
 * the event bus are posted into LiveData fields. Any change to the logs, the filter text or the
 * minimum priority rebuilds the filtered list that the view reads. Scroll callbacks always set the
 * first-item flag and the up arrow together, and copy puts the filtered list on the clipboard.
 */
package com.garderix.planner.screens.debug.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.log.LogMessage.DisplayPriority
import com.garderix.planner.entities.SimplifiedLogMessage
import com.garderix.planner.entities.eventbus.log.HideLogs
import com.garderix.planner.entities.eventbus.log.ShowLogs
import com.garderix.planner.model.clipboard.ClipboardManager
import com.garderix.planner.model.debuglogs.DebugLogsManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DebugViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val clipboardManager: ClipboardManager,
    private val debugLogsManager: DebugLogsManager
) : RootViewModel(eventBus, navigationManager), DebugViewModel {
    /**
     * Latest full log list from DebugLogsManager; it is the only source the filter reads messages
     * from.
     */
    private val allLogs = VolatileMutableLiveData(emptyList<SimplifiedLogMessage>())
    override val filterText = MutableLiveData<String>()
    /**
     * List shown to the view; only postFilteredLogs writes it, replacing it with a fresh list each
     * time.
     */
    private val filteredLogs = MediatorLiveData<MutableList<SimplifiedLogMessage>>()
    private val logsDisplayPriority = VolatileMutableLiveData(DisplayPriority.MEDIUM)
    /**
     * Starts true so the list counts as at its top before any scroll; isShowingFirst also falls
     * back to true.
     */
    private val isShowingFirstElementOfList = VolatileMutableLiveData(true)
    private val isShowingArrowUp = MutableLiveData(false)
    private val isDebugVisible = VolatileMutableLiveData(false)

    init {
        // postValue lets each subscription deliver from any thread; the empty second lambdas do
        // nothing with stream errors.
        addDisposable(debugLogsManager.allLogs.subscribe(allLogs::postValue) { })
        addDisposable(eventBus.getEvents(ShowLogs::class).subscribe({ isDebugVisible.postValue(true) }) { })
        addDisposable(eventBus.getEvents(HideLogs::class).subscribe({ isDebugVisible.postValue(false) }) { })

        // Runs after the subscriptions are registered and hooks up the three filter inputs.
        observeLogsAndFilter()
    }

    override fun onClearClick() = debugLogsManager.clearLogs()

    override fun onCopyClick() {
        // Copies what the user currently sees, not allLogs; before any filtered value exists, the
        // clipboard gets an empty string.
        val logsText = filteredLogs.value?.joinToString("\n") ?: ""
        clipboardManager.copy(logsText)
        sendMessageToShow("Copied")
    }

    override val logsItems: LiveData<MutableList<SimplifiedLogMessage>>
        get() = filteredLogs

    override val isShowingFirst: Boolean
        get() = isShowingFirstElementOfList.value ?: true

    override val showingFirst: LiveData<Boolean>
        get() = isShowingFirstElementOfList.asLiveData()

    override fun arrowUpVisible(): LiveData<Boolean> = isShowingArrowUp

    override fun getLogsDisplayPriority(): LiveData<DisplayPriority> = logsDisplayPriority.asLiveData()

    /**
     * Any scroll marks the list as away from its top and shows the up arrow; onScrollUpClick
     * reverses both.
     */
    override fun onScrolled() {
        isShowingFirstElementOfList.postValue(false)
        isShowingArrowUp.postValue(true)
    }

    override fun onScrollUpClick() {
        isShowingFirstElementOfList.postValue(true)
        isShowingArrowUp.postValue(false)
    }

    override fun isDebugVisible(): LiveData<Boolean> = isDebugVisible.asLiveData()

    override fun setLogsDisplayPriority(priority: DisplayPriority) {
        logsDisplayPriority.postValue(priority)
    }

    private fun observeLogsAndFilter() {
        // Each input triggers a full recompute from the current values of all three, so the result
        // does not depend on which one changed.
        observeWhileNotCleared(allLogs.asLiveData()) { postFilteredLogs() }
        observeWhileNotCleared(filterText) { postFilteredLogs() }
        observeWhileNotCleared(logsDisplayPriority.asLiveData()) { postFilteredLogs() }
    }

    private fun postFilteredLogs() {
        filteredLogs.postValue(getFilteredLogs())
    }

    /**
     * Null inputs fall back to an empty list, no text filter and MEDIUM priority.
     */
    private fun getFilteredLogs(): MutableList<SimplifiedLogMessage> {
        val all = allLogs.value ?: emptyList()
        val text = filterText.value?.trim() ?: ""
        val minPriority = logsDisplayPriority.value ?: DisplayPriority.MEDIUM

        return all.filter { logMessage ->
            val byPriority = logMessage.type.priority.level >= minPriority.level
            // The text match trims spaces and ignores case: a filter of " err " keeps "Network
            // ERROR" when its priority level is at least the minimum's. Blank text keeps every
            // message that passes the priority check.
            val byText = text.isEmpty() || logMessage.message.contains(text, true)
            byPriority && byText
        }.toMutableList()
    }
}
