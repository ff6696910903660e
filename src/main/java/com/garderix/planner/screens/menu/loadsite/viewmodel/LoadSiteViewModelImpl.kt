/*
 * Backs a screen that lists locally stored sites: it loads them from the site repository into
 * allSites, narrows them by the chosen tag and search text, sorts them by the chosen order and
 * posts the result to sitesToShow for the view. When the navigation destination asks for sync and
 * a user token exists, init first starts a cloud sync through syncManager. The bottom bar then
 * follows the sync's progress and result states, and the list is reloaded from the repository when
 * the sync succeeds or fails. The selection, expansion, deletion, search and sorting handlers each
 * edit the shown list and, where needed, allSites, then call postSites. Every access to allSites
 * happens under this object's monitor, which the synchronized blocks and the @Synchronized methods
 * share.
 */
package com.garderix.planner.screens.menu.loadsite.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.garderix.planner.R
import com.garderix.planner.entities.BottomBarState
import com.garderix.planner.entities.OnStringSelectedListener
import com.garderix.planner.entities.SiteListItem
import com.garderix.planner.entities.SyncResult
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.LoadSite
import com.garderix.planner.entities.eventbus.navigation.internal.menu.SiteDetails
import com.garderix.planner.entities.eventbus.navigation.internal.menu.SyncDetails
import com.garderix.planner.entities.json.request.JsonRequestAppOnboardingComplete
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.systeminfo.SystemInfoProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.HttpException

import java.util.Date

import javax.inject.Inject

@HiltViewModel
class LoadSiteViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    userDataManager: UserDataManager,
    private val syncManager: SyncManager,
    private val siteRepository: SiteRepository,
    private val stringProvider: StringProvider,
    private val networkManager: NetworkManager,
    private val systemInfoProvider: SystemInfoProvider
) : ViewModelWithParams(eventBus, navigationManager, state), LoadSiteViewModel {

    /**
     * Navigation arguments for this screen, read from the saved state; their withSync flag decides
     * in init whether a cloud sync runs before the list is shown.
     */
    private val destination = getInitializingDestination(LoadSite.serializer())

    /**
     * Starts empty; init replaces it with the progress bar or NoState depending on withSync and
     * the token, and syncData then moves it between the progress, result and enable-sync bars.
     */
    private val bottomBarState = MutableLiveData<BottomBarState>(BottomBarState.NoState)
    private val isProgressVisible = MutableLiveData(false)
    private val plansUploadedCount = MutableLiveData(0)
    private val plansDownloadedCount = MutableLiveData(0)
    private val plansDeletedLocallyCount = MutableLiveData(0)
    private val plansDeletedRemotelyCount = MutableLiveData(0)
    private val flightsUploadedCount = MutableLiveData(0)
    private val plansUploadedProgressVisible = MutableLiveData(true)
    private val isDeleteSitesDialogVisible = MutableLiveData(false)
    private val isSortingTypeDialogVisible = MutableLiveData(false)
    /**
     * Title, search and selection bar flags start unset and get their first values from
     * setDefaultTitle in init; each handler that changes them posts exactly one of the three as
     * true.
     */
    private val isTitleBarVisible = MutableLiveData<Boolean>()
    private val selectedSitesCount = MutableLiveData<Int>(0)
    private val isSearchBarVisible = MutableLiveData<Boolean>()
    private val isSelectionBarVisible = MutableLiveData<Boolean>()
    private val plansDownloadedProgressVisible = MutableLiveData(true)
    private val plansDeletedLocallyProgressVisible = MutableLiveData(true)
    private val plansDeletedRemotelyProgressVisible = MutableLiveData(true)
    private val flightsUploadedProgressVisible = MutableLiveData(true)

    /**
     * The filtered and sorted list the view shows, plus a flag telling it whether to scroll to the
     * top; handlers read its current value as the base for their edits.
     */
    private val sitesToShow = MutableLiveData<LoadSiteViewModel.NewSitesUpdate>()
    /**
     * Starts at DATE_NEWEST; postSites reads it on every post, so a change here affects every
     * later list.
     */
    private val sortingType = VolatileMutableLiveData(LoadSiteViewModel.SortingType.DATE_NEWEST)
    /**
     * Null until first set; updateListFilters treats null as no search filter.
     */
    private val searchText = MutableLiveData<String>()
    /**
     * Tag the list is narrowed to, or null for no tag filter; onTagClick toggles it.
     */
    private var selectedTag: String? = null

    /**
     * Set true right before each syncData call and false when syncData sees a success or error
     * state.
     */
    @Volatile
    private var isProcessingSync: Boolean = false

    /**
     * Stops the sync state subscription made by the previous syncData call, if any.
     */
    private var stopSyncStateObserving: (() -> Unit)? = null

    /**
     * Every site from the last repository load, minus deleted ones, with their selection flags;
     * the unfiltered source from which updateListFilters rebuilds the shown list.
     */
    private val allSites = mutableListOf<SiteListItem>()

    /**
     * Each search text change rebuilds the shown list from allSites with the current tag and
     * search filters and scrolls it to the top.
     */
    private val searchTextObserver = Observer<String> {
        postSites(updateListFilters(), true)
    }

    init {
        // Gives the title, search and selection flags their first values.
        setDefaultTitle()
        startObservingSearchText()

        // Shared by every sync path: syncData copies it to show percentages, and the no-token
        // branch shows it with the circle hidden.
        val progressBBState = BottomBarState.ProgressBottomBar(
            progressTextId = R.string.cloud_synchronization,
            resultTextId = R.string.not_logged_in,
            progressCircleVisible = true,
            progressPercentsVisible = true
        )

        // Shown after a successful sync; syncData copies it with a button that opens the sync
        // details.
        val actionBBDetailsState = BottomBarState.ImageAndActionBottomBar(
            mainTextId = R.string.everything_is_up_to_date,
            buttonTextId = R.string.details,
            imageId = R.drawable.ic_check_circle,
            buttonVisible = false,
            onClick = null
        )

        // Shown when the sync fails with HTTP 412.
        val actionBBEnableSyncState = BottomBarState.ImageAndActionBottomBar(
            mainTextId = R.string.synchronization_is_disabled,
            buttonTextId = R.string.enable,
            imageId = R.drawable.ic_report,
            buttonVisible = true,
            onClick = null
        )

        // onClick is set after construction because the failure branch posts
        // actionBBEnableSyncState itself, which the lambda could not name inside that value's own
        // initializer. On success the progress bar is shown and a full sync starts; on failure a
        // message is posted and this enable bar comes back.
        actionBBEnableSyncState.onClick = {
            isProgressVisible.postValue(true)
            addDisposable(networkManager
                .updateSyncFlags(JsonRequestAppOnboardingComplete(true, 1, systemInfoProvider.versionCode))
                .subscribe(
                    {
                        isProgressVisible.postValue(false)
                        bottomBarState.postValue(progressBBState)
                        isProcessingSync = true
                        syncData(progressBBState, actionBBDetailsState, actionBBEnableSyncState)
                    },
                    {
                        isProgressVisible.postValue(false)
                        eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.failed_to_enable_synchronization)))
                        bottomBarState.postValue(actionBBEnableSyncState)
                    }
                ))
        }

        // With withSync, a user token starts the sync, which reloads the list when it ends;
        // without a token the progress bar is shown with its circle hidden and only local sites
        // load. Without withSync the bar is cleared and local sites load straight away.
        if (destination.withSync) {
            bottomBarState.postValue(progressBBState)
            if (userDataManager.userToken != null) {
                isProcessingSync = true
                syncData(progressBBState, actionBBDetailsState, actionBBEnableSyncState)
            } else {
                bottomBarState.postValue(progressBBState.copy(progressCircleVisible = false))
                loadSitedFromRepository()
            }
        } else {
            bottomBarState.postValue(BottomBarState.NoState)
            loadSitedFromRepository()
        }
    }

    /**
     * Runs one sync through syncManager and reflects it in the bottom bar. The percent
     * subscription lasts only until a success or error state arrives; the state subscription lasts
     * until the next syncData call disposes it.
     */
    private fun syncData(
        progressBBState: BottomBarState.ProgressBottomBar,
        actionBBDetailsState: BottomBarState.ImageAndActionBottomBar,
        actionBBEnableSyncState: BottomBarState.ImageAndActionBottomBar
    ) {
        // Only percent updates pass the filter; an error on this stream shows the progress bar
        // with the circle hidden and 0 percent.
        val updateProgressDisposable =
            syncManager.syncSitesState.filter { it is DataSyncState.InProgress.WithPercent }
                .subscribe({
                    val percent = (it as DataSyncState.InProgress.WithPercent).percent
                    bottomBarState.postValue(progressBBState.copy(progressPercents = percent))
                }, {
                    bottomBarState.postValue(progressBBState.copy(progressCircleVisible = false, progressPercents = 0))
                })

        addDisposable(updateProgressDisposable)
        // Drops the state handler of a previous syncData call before the new sync starts, so only
        // one such handler reacts to its states.
        stopSyncStateObserving?.invoke()
        syncManager.syncSites()

        // This subscription is not disposed on success, so any later Successful or Error state,
        // such as the one from syncSites() in onDeleteConfirmed, runs this handler again. It is
        // replaced when syncData runs again.
        addDisposable(
            syncManager.syncSitesState.subscribe({
                if (it is DataSyncState.Successful.WithSyncResult<*>) {
                    isProcessingSync = false
                    loadSitedFromRepository()
                    updateProgressDisposable.dispose()
                    // A result that is not a SyncResult leaves the bar as it was; for a SyncResult
                    // the details button shows only when the result is not SyncResult.EMPTY.
                    val syncResult = it.syncResult as? SyncResult
                    if (syncResult != null) {
                        bottomBarState.postValue(
                            actionBBDetailsState.copy(buttonVisible = syncResult != SyncResult.EMPTY, onClick = {
                                navigateTo(SyncDetails(syncResult))
                            })
                        )
                        // After one second the result bar is cleared; value can be set directly
                        // because viewModelScope runs on the main thread.
                        viewModelScope.launch {
                            delay(1000)
                            bottomBarState.value = BottomBarState.NoState
                        }
                    }
                } else if (it is DataSyncState.Error) {
                    // Only Error.Unknown carries a throwable; other error kinds give null and take
                    // the generic failure branch.
                    val e = (it as? DataSyncState.Error.Unknown)?.throwable
                    isProcessingSync = false
                    updateProgressDisposable.dispose()
                    // HTTP 412 is handled as sync being disabled, so the enable-sync bar appears
                    // instead of an error message.
                    if (e is HttpException && e.code() == 412) {
                        bottomBarState.postValue(actionBBEnableSyncState)
                    } else {
                        eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.failed_to_synchronize_data)))
                        bottomBarState.postValue(BottomBarState.NoState)
                    }
                    // Local sites load in both error branches, so the list still appears when the
                    // sync fails.
                    loadSitedFromRepository()
                }
            }, {
                // ignore
            }).also { stopSyncStateObserving = it::dispose }
        )
    }

    /**
     * Reloads each time the screen opens; expansion and selection of shown items carry over
     * through loadSitedFromRepository.
     */
    override fun onOpened() {
        loadSitedFromRepository()
    }

    override fun onBackClick() {
        navigateBack()
    }

    override fun onSearchClick() {
        isTitleBarVisible.postValue(false)
        isSelectionBarVisible.postValue(false)
        isSearchBarVisible.postValue(true)
    }

    override fun onCloseSearchClick() {
        // Clearing the text fires searchTextObserver, which rebuilds the list from allSites.
        searchText.postValue("")
        setDefaultTitle()
    }

    override fun onSortingDialogClick() {
        // Never null, since the field starts as false.
        isSortingTypeDialogVisible.postValue(!isSortingTypeDialogVisible.value!!)
    }

    /**
     * Selects DATE_NEWEST; picking the type already set only closes the dialog, otherwise the
     * shown list, not allSites, is re-sorted and scrolled to the top. The new type is posted
     * before postSites, which sorts by sortingType.
     */
    override fun onSortingByDateAscClick() {
        isSortingTypeDialogVisible.postValue(false)
        if (sortingType.requireValue() != LoadSiteViewModel.SortingType.DATE_NEWEST) {
            sortingType.postValue(LoadSiteViewModel.SortingType.DATE_NEWEST)
            postSites(sitesToShow.value?.list ?: emptyList(), true)
        }
    }

    /**
     * Selects DATE_OLDEST, with the same rules as onSortingByDateAscClick.
     */
    override fun onSortingByDateDescClick() {
        isSortingTypeDialogVisible.postValue(false)
        if (sortingType.requireValue() != LoadSiteViewModel.SortingType.DATE_OLDEST) {
            sortingType.postValue(LoadSiteViewModel.SortingType.DATE_OLDEST)
            postSites(sitesToShow.value?.list ?: emptyList(), true)
        }
    }

    override fun onSortingByAlphabetAscClick() {
        isSortingTypeDialogVisible.postValue(false)
        if (sortingType.requireValue() != LoadSiteViewModel.SortingType.ALPHABET_A_Z) {
            sortingType.postValue(LoadSiteViewModel.SortingType.ALPHABET_A_Z)
            postSites(sitesToShow.value?.list ?: emptyList(), true)
        }
    }

    override fun onSortingByAlphabetDescClick() {
        isSortingTypeDialogVisible.postValue(false)
        if (sortingType.requireValue() != LoadSiteViewModel.SortingType.ALPHABET_Z_A) {
            sortingType.postValue(LoadSiteViewModel.SortingType.ALPHABET_Z_A)
            postSites(sitesToShow.value?.list ?: emptyList(), true)
        }
    }

    /**
     * The dialog opens only when at least one shown site is selected; with none the tap does
     * nothing.
     */
    override fun onDeleteClick() {
        val selectedSites = sitesToShow.value?.list?.filter { it.isSelected }?.toMutableList() ?: mutableListOf()
        if (selectedSites.isNotEmpty()) {
            isDeleteSitesDialogVisible.postValue(true)
        }
    }

    override fun isDeleteSitesDialogVisible(): MutableLiveData<Boolean> {
        return isDeleteSitesDialogVisible
    }

    override fun onDeleteSitesDialogDismissed() {
        isDeleteSitesDialogVisible.postValue(false)
    }

    /**
     * Deletes the selected shown sites by id, removes them from allSites and the shown list,
     * leaves selection mode and starts a new sync whose states reach the handler left by syncData.
     * A failed delete changes nothing.
     */
    override fun onDeleteConfirmed() {
        val selectedSites = sitesToShow.value?.list?.filter { it.isSelected }?.toMutableList() ?: mutableListOf()
        if (selectedSites.isNotEmpty()) {
            addDisposable(siteRepository.deleteSites(selectedSites.map { it.id })
                .subscribe({
                    synchronized(this) {
                        allSites.removeAll { site -> selectedSites.any { it.id == site.id } }
                    }
                    val newSites = sitesToShow.value?.list?.toMutableList() ?: mutableListOf()
                    // selectedSites holds the same items taken from the shown list, so removal by
                    // equality drops exactly them.
                    newSites.removeAll(selectedSites)
                    postSites(newSites, false)
                    setDefaultTitle()
                    syncManager.syncSites()
                }, {
                    // ignore
                })
            )
        }
    }

    /**
     * Toggles one site's selection in the shown list and in allSites, so the flag survives a later
     * refilter. The count comes from the shown list: with two selected, toggling a third on gives
     * 3 and keeps the selection bar, and toggling the last one off returns to the default title.
     * An id not in the shown list changes nothing.
     */
    override fun onSiteSelected(sli: SiteListItem) {
        val sites = sitesToShow.value?.list?.toMutableList() ?: mutableListOf()
        val i = sites.indexOfFirst { it.id == sli.id }
        if (i != -1) {
            val newState = !sites[i].isSelected
            sites[i] = sites[i].copy(isSelected = newState)
            postSites(sites, false)
            synchronized(this) {
                val i2 = allSites.indexOfFirst { it.id == sli.id }
                if (i2 != -1) {
                    allSites[i2] = allSites[i2].copy(isSelected = newState)
                }
            }
        }
        val selectedCount = sites.count { it.isSelected }
        if (selectedCount > 0) {
            selectedSitesCount.postValue(selectedCount)
            isSelectionBarVisible.postValue(true)
            isTitleBarVisible.postValue(false)
            isSearchBarVisible.postValue(false)
        } else {
            setDefaultTitle()
        }
    }

    /**
     * Returned mutable so the caller can set the search text; each value set reaches
     * searchTextObserver.
     */
    override fun getSearchText(): MutableLiveData<String> {
        return searchText
    }

    override fun getBottomBarState(): LiveData<BottomBarState> {
        return bottomBarState
    }

    override fun isProgressVisible(): LiveData<Boolean> {
        return isProgressVisible
    }

    override fun getPlansUploadedCount(): MutableLiveData<Int> {
        return plansUploadedCount
    }

    override fun isPlansUploadedProgressVisible(): MutableLiveData<Boolean> {
        return plansUploadedProgressVisible
    }

    override fun getPlansDownloadedCount(): MutableLiveData<Int> {
        return plansDownloadedCount
    }

    override fun isPlansDownloadedProgressVisible(): MutableLiveData<Boolean> {
        return plansDownloadedProgressVisible
    }

    override fun getPlansDeletedLocallyCount(): MutableLiveData<Int> {
        return plansDeletedLocallyCount
    }

    override fun isPlansDeletedLocallyProgressVisible(): MutableLiveData<Boolean> {
        return plansDeletedLocallyProgressVisible
    }

    override fun getPlansDeletedRemotelyCount(): MutableLiveData<Int> {
        return plansDeletedRemotelyCount
    }

    override fun isPlansDeletedRemotelyProgressVisible(): MutableLiveData<Boolean> {
        return plansDeletedRemotelyProgressVisible
    }


    override fun isTitleBarVisible(): MutableLiveData<Boolean> {
        return isTitleBarVisible
    }

    override fun isSortingTypeDialogVisible(): LiveData<Boolean> {
        return isSortingTypeDialogVisible
    }

    override fun isSearchBarVisible(): MutableLiveData<Boolean> {
        return isSearchBarVisible
    }

    override fun getSelectedCount(): MutableLiveData<Int> {
        return selectedSitesCount
    }

    override fun isSelectionBarVisible(): MutableLiveData<Boolean> {
        return isSelectionBarVisible
    }

    override fun getFlightsUploadedCount(): MutableLiveData<Int> {
        return flightsUploadedCount
    }

    override fun isFlightsUploadedProgressVisible(): MutableLiveData<Boolean> {
        return flightsUploadedProgressVisible
    }

    override fun getSortingType(): LiveData<LoadSiteViewModel.SortingType> {
        return sortingType.asLiveData()
    }

    override fun getSitesToShow(): LiveData<LoadSiteViewModel.NewSitesUpdate> {
        return sitesToShow
    }

    /**
     * Clears every selection flag in both lists, then posts without scrolling and restores the
     * title bar.
     */
    override fun onCloseSelectionClick() {
        val sites = sitesToShow.value?.list?.toMutableList() ?: mutableListOf()
        for (i in 0 until sites.size) {
            if (sites[i].isSelected) {
                sites[i] = sites[i].copy(isSelected = false)
            }
        }
        synchronized(this) {
            for (i in 0 until allSites.size) {
                if (allSites[i].isSelected) {
                    allSites[i] = allSites[i].copy(isSelected = false)
                }
            }
        }
        postSites(sites, false)
        setDefaultTitle()
    }

    /**
     * While any shown site is selected, a tap toggles its selection like a long press; otherwise
     * it opens the site details.
     */
    override fun onSiteClick(site: SiteListItem) {
        if (sitesToShow.value?.list?.any { it.isSelected } == true) {
            onSiteSelected(site)
        } else {
            navigateTo(SiteDetails(site.id))
        }
    }

    /**
     * Toggles expansion only in the shown list, not in allSites, so a rebuild through
     * updateListFilters shows the item collapsed unless loadSitedFromRepository carries the flag
     * over. The list scrolls to the top only when the toggled item is first; an unknown id
     * re-posts the list unchanged without scrolling.
     */
    @Synchronized
    override fun onExpandListItemClick(listItem: SiteListItem) {
        val newSites = sitesToShow.value?.list?.toMutableList() ?: mutableListOf()
        val i = newSites.indexOfFirst { it.id == listItem.id }
        if (i != -1) {
            newSites[i] = newSites[i].copy(isExpanded = !newSites[i].isExpanded)
        }
        postSites(newSites, i == 0)
    }

    override fun onTagClick(tag: String) {
        // Tapping the selected tag again clears the filter; any other tag replaces it. The list is
        // rebuilt from allSites and scrolled to the top.
        selectedTag = if (selectedTag == tag) null else tag
        postSites(updateListFilters(), true)
    }

    override fun onArchiveClick() {
    }

    /**
     * Replaces allSites with the repository's sites, each paired with its tag names, then rebuilds
     * the shown list with the current filters. Expansion and selection flags carry over by id from
     * the previous shown list, so sites no longer present just lose theirs. A failed load leaves
     * both lists as they were.
     */
    private fun loadSitedFromRepository() {
        addDisposable(
            siteRepository.getSiteWithTags()
                .subscribe({ sitesList ->
                    synchronized(this) {
                        allSites.clear()
                        // The site's modificationDate becomes dateCreated, which the date sorts
                        // use, and every tag starts unmarked.
                        allSites.addAll(sitesList.map {
                            println("SiteId: ${it.first.id}")
                            SiteListItem(
                                id = it.first.id,
                                name = it.first.name,
                                dateCreated = Date(it.first.modificationDate),
                                tags = it.second.map { Pair(it, false) },
                                onClickListener = this::onSiteClick,
                                onLongClickListener = this::onSiteSelected,
                                onActionClickListener = this::onExpandListItemClick,
                                onStringSelectedListener = object : OnStringSelectedListener {
                                    override fun onItemSelected(value: String) {
                                        onTagClick(value)
                                    }
                                }
                            )
                        })

                        // keep the expanded and selected state of the items shown before the reload
                        val expandedItems = sitesToShow.value?.list?.filter { it.isExpanded }?.map { it.id } ?: emptyList()
                        val selectedItems = sitesToShow.value?.list?.filter { it.isSelected }?.map { it.id } ?: emptyList()

                        // Copied, since updateListFilters can return allSites itself.
                        val list = updateListFilters().toMutableList()
                        for (x in expandedItems) {
                            val i = list.indexOfFirst { it.id == x }
                            if (i != -1) {
                                list[i] = list[i].copy(isExpanded = true)
                            }
                            val i2 = allSites.indexOfFirst { it.id == x }
                            if (i2 != -1) {
                                allSites[i2] = allSites[i2].copy(isExpanded = true)
                            }
                        }
                        for (x in selectedItems) {
                            val i = list.indexOfFirst { it.id == x }
                            if (i != -1) {
                                list[i] = list[i].copy(isSelected = true)
                            }
                            val i2 = allSites.indexOfFirst { it.id == x }
                            if (i2 != -1) {
                                allSites[i2] = allSites[i2].copy(isSelected = true)
                            }
                        }
                        postSites(list, true)
                    }
                }, {
                    // ignore
                })
        )
    }

    /**
     * Sorts a new list by the current sortingType; the name sorts compare lowercased names, so
     * Apple and apple tie. Every post to sitesToShow goes through here.
     */
    private fun postSites(sites: List<SiteListItem>, scrollToTop: Boolean) {
        val sortedSites = when (sortingType.requireValue()) {
            LoadSiteViewModel.SortingType.DATE_NEWEST -> sites.sortedByDescending { it.dateCreated.time }
            LoadSiteViewModel.SortingType.DATE_OLDEST -> sites.sortedBy { it.dateCreated.time }
            LoadSiteViewModel.SortingType.ALPHABET_A_Z -> sites.sortedBy { it.name.lowercase() }
            LoadSiteViewModel.SortingType.ALPHABET_Z_A -> sites.sortedByDescending { it.name.lowercase() }
        }
        sitesToShow.postValue(LoadSiteViewModel.NewSitesUpdate(sortedSites, scrollToTop))
    }

    private fun setDefaultTitle() {
        isTitleBarVisible.postValue(true)
        isSearchBarVisible.postValue(false)
        isSelectionBarVisible.postValue(false)
    }

    /**
     * Rebuilds the visible list from allSites, applying the tag filter first, then the search
     * filter. With no tag and a null search text it returns allSites itself, not a copy.
     */
    @Synchronized
    private fun updateListFilters(): List<SiteListItem> {
        var sites = allSites

        if (selectedTag != null) {
            // Kept sites are copies with the selected tag marked true so the view can highlight
            // it, while allSites keeps its tags unmarked. The tag index can't be -1 because the
            // filter kept only sites that have that tag.
            sites = sites.filter { it.tags.any { it.first == selectedTag } }.toMutableList()
            for (i in 0 until sites.size) {
                val item = sites[i]
                val selectedTagIndex = item.tags.indexOfFirst { it.first == selectedTag }
                val newTags = item.tags.toMutableList()
                newTags[selectedTagIndex] = newTags[selectedTagIndex].copy(second = true)
                sites[i] = item.copy(tags = newTags)
            }
        }

        val searchString = searchText.value
        if (searchString != null) {
            // names starting with the search text come first, other matches after them
            val tmp = sites
                .filter { it.name.lowercase().contains(searchString.lowercase()) }
                .toMutableList()
            // For search text ba and names Bay, Cuba and Abbey, tmp holds Bay and Cuba, this line
            // keeps Bay, and once Bay is removed from tmp the result is Bay then Cuba; Abbey
            // matches neither test.
            sites = tmp.filter { it.name.lowercase().startsWith(searchString.lowercase()) }.toMutableList()
            tmp.removeAll(sites)
            sites.addAll(tmp)
        }

        return sites
    }

    private fun startObservingSearchText() {
        // Registers searchTextObserver, so each later search text change refilters the list.
        observeWhileNotCleared(searchText, searchTextObserver)
    }
}
