/*
 * Lists finished flight log files from the repository, tracks per-item selection, and runs delete
 * and share on the selected files. Each item click, select-all or unselect-all posts a new list
 * copy, then recomputes action visibility and the selection summary from it. Deletion goes through
 * a confirmation dialog and ends by reloading the list from storage. The empty-list message
 * depends on connectivity and the sync flags fetched at construction.
 */
package com.garderix.planner.screens.menu.flightlogs.viewmodel


import com.garderix.planner.screens.menu.flightlogs.viewmodel.FlightLogsViewModel.SelectionState

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.garderix.planner.R
import com.garderix.planner.entities.FlightLogListItem
import com.garderix.planner.entities.eventbus.ShareFiles
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject

@HiltViewModel
class FlightLogsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    networkManager: NetworkManager,
    private val stringProvider: StringProvider,
    private val flightRepository: FlightRepository
) : RootViewModel(eventBus, navigationManager), FlightLogsViewModel {

    /**
     * Selection is kept in each item's isSelected flag, so the selected files and the selection
     * state are always derived from this list.
     */
    private val flightLogsToShow = VolatileMutableLiveData<List<FlightLogListItem>>()
    override val flightsToShow = flightLogsToShow.asLiveData()

    override val noLogsFoundMessage = MutableLiveData<String>()

    override val isDeleteFlightsDialogVisible = MutableLiveData(false)

    private val selectionState = VolatileMutableLiveData(SelectionState.NOTHING)
    override val currentSelectionState = selectionState.asLiveData()

    override val isActionOptionsVisible = MutableLiveData(false)

    override val isNoLogsMessageVisible = MutableLiveData(false)

    /**
     * The list is loaded before the message is chosen. Offline, the offline text is used directly;
     * online, a sync-flags value of 0 picks the sync-off text and any other value the sync-on
     * text. A failed request is ignored, leaving the message unset.
     */
    init {
        updateFlightLogs()
        if (AndroidUtils.isDeviceOnline()) {
            addDisposable(
                networkManager.getSyncFlags().subscribe({
                    if (it.syncFlags == 0) {
                        noLogsFoundMessage.postValue(stringProvider.getString(R.string.no_logs_sync_off_device_online))
                    } else {
                        noLogsFoundMessage.postValue(stringProvider.getString(R.string.no_logs_sync_on_device_online))
                    }
                }, {})
            )
        } else {
            noLogsFoundMessage.postValue(stringProvider.getString(R.string.no_logs_sync_on_device_offline))
        }
    }

    /**
     * Files that no longer exist on disk are dropped; each remaining file becomes an unselected
     * item whose click toggles its selection. An empty result shows the no-logs message.
     */
    private fun updateFlightLogs() {
        flightRepository.getFinishedLogFiles()
            .filter { it.exists() }
            .map {
                FlightLogListItem(
                    uri = Uri.fromFile(it),
                    name = it.name,
                    onClickListener = this::onItemClick,
                    isSelected = false
                )
            }.apply {
                flightLogsToShow.postValue(this)
                isNoLogsMessageVisible.postValue(isEmpty())
            }
    }

    /**
     * Toggles one item by replacing it with a copy, so a new list is posted rather than the old
     * one mutated. The item is found by equality; if it is not found, the list is reposted
     * unchanged.
     */
    private fun onItemClick(item: FlightLogListItem) {
        flightLogsToShow.value.orEmpty().toMutableList().apply {
            val index = indexOf(item)
            if (index != -1) {
                val newItem = get(index).let {
                    it.copy(
                        isSelected = !it.isSelected
                    )
                }
                set(index, newItem)
            }
        }.apply {
            flightLogsToShow.postValue(this)
            updateDeleteButtonVisibility()
            updateSelectionState()
        }
    }

    override fun onBackClick() {
        navigateBack()
    }

    override fun onDeleteClick() {
        isDeleteFlightsDialogVisible.postValue(true)
    }

    /**
     * Files are deleted before the reload so the reloaded list omits them, and the reload leaves
     * every remaining item unselected, which is why actions are hidden and the state reset to
     * NOTHING.
     */
    override fun onDeleteConfirmed() {
        isDeleteFlightsDialogVisible.postValue(false)
        getSelectedFiles().forEach {
            it.delete()
        }
        updateFlightLogs()
        isActionOptionsVisible.postValue(false)
        selectionState.postValue(SelectionState.NOTHING)
    }

    /**
     * Nothing is posted when no selected URI resolves to a file.
     */
    override fun onShareClick() {
        if (getSelectedFiles().isNotEmpty()) {
            eventBus.postEvent(ShareFiles(getSelectedFileUris()))
        }
    }

    /**
     * A URI with a null path throws inside the try and is skipped rather than failing the whole
     * list.
     */
    private fun getSelectedFiles() = getSelectedFileUris().mapNotNull {
        try {
            File(it.path!!)
        } catch (e: Exception) {
            null
        }
    }

    private fun getSelectedFileUris(): List<Uri> = flightLogsToShow.value
        .orEmpty()
        .filter { it.isSelected }
        .map { it.uri }

    override fun onDeleteLogsDialogDismissed() {
        isDeleteFlightsDialogVisible.postValue(false)
    }

    /**
     * NOTHING and PARTIAL both lead to selecting everything; only ALL clears the selection.
     */
    override fun onChangeSelectionClick() {
        when (selectionState.requireValue()) {
            SelectionState.NOTHING,
            SelectionState.PARTIAL -> {
                selectAll()
                selectionState.postValue(SelectionState.ALL)
            }
            SelectionState.ALL -> {
                unselectAll()
                selectionState.postValue(SelectionState.NOTHING)
            }
        }
    }

    /**
     * Example: 1 of 3 selected gives PARTIAL, 3 of 3 gives ALL. An empty list gives NOTHING,
     * because the zero check comes before the size check.
     */
    private fun updateSelectionState() {
        val items = flightLogsToShow.value.orEmpty()
        items.count { it.isSelected }.let { selectedCount ->
            when {
                selectedCount == 0 -> SelectionState.NOTHING
                selectedCount == items.size -> SelectionState.ALL
                else -> SelectionState.PARTIAL
            }
        }.apply {
            selectionState.postValue(this)
        }
    }

    private fun selectAll() {
        flightLogsToShow.value.orEmpty().map { it.copy(isSelected = true) }.apply {
            flightLogsToShow.postValue(this)
            updateDeleteButtonVisibility()
            updateSelectionState()
        }
    }

    /**
     * False when the list is null or no item is selected.
     */
    private fun updateDeleteButtonVisibility() {
        isActionOptionsVisible.postValue(flightLogsToShow.value?.any { it.isSelected } == true)
    }

    private fun unselectAll() {
        flightLogsToShow.value.orEmpty().map { it.copy(isSelected = false) }.apply {
            flightLogsToShow.postValue(this)
            updateDeleteButtonVisibility()
            updateSelectionState()
        }
    }
}
