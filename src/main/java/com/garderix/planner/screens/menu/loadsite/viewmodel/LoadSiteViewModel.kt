package com.garderix.planner.screens.menu.loadsite.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.planner.entities.BottomBarState
import com.garderix.planner.entities.SiteListItem

/**
 * Contract between the site list screen and its state holder: read-only LiveData goes out and
 * click callbacks come in.
 */
interface LoadSiteViewModel {

    /**
     * Delivers the list and the scroll-to-top flag in one emission, so the view never applies one
     * without the other.
     */
    data class NewSitesUpdate(
        val list: List<SiteListItem>,
        val scrollToTop: Boolean
    )

    enum class SortingType {
        DATE_NEWEST,
        DATE_OLDEST,
        ALPHABET_A_Z,
        ALPHABET_Z_A,
    }

    val sitesToShow: LiveData<NewSitesUpdate>
    val bottomBarState: LiveData<BottomBarState>

    val isTitleBarVisible: LiveData<Boolean>
    val isSelectionBarVisible: LiveData<Boolean>
    val isSearchBarVisible: LiveData<Boolean>
    val isDeleteSitesDialogVisible: LiveData<Boolean>
    val isSortingTypeDialogVisible: LiveData<Boolean>
    val isProgressVisible: LiveData<Boolean>
    val selectedCount: LiveData<Int>
    val isPlansUploadedProgressVisible: LiveData<Boolean>
    val isPlansDeletedRemotelyProgressVisible: LiveData<Boolean>
    val isPlansDeletedLocallyProgressVisible: LiveData<Boolean>
    val isPlansDownloadedProgressVisible: LiveData<Boolean>
    val isFlightsUploadedProgressVisible: LiveData<Boolean>
    val plansUploadedCount: LiveData<Int>
    val plansDeletedLocallyCount: LiveData<Int>
    val plansDeletedRemotelyCount: LiveData<Int>
    val plansDownloadedCount: LiveData<Int>
    val flightsUploadedCount: LiveData<Int>
    /**
     * Mutable, unlike the other state, so the view can write the search query straight into it.
     */
    val searchText: MutableLiveData<String>
    val sortingType: LiveData<SortingType>

    fun onBackClick()
    fun onSortingDialogClick()
    fun onArchiveClick()
    fun onDeleteClick()
    fun onDeleteSitesDialogDismissed()
    fun onDeleteConfirmed()
    fun onSearchClick()
    fun onCloseSearchClick()
    fun onCloseSelectionClick()
    fun onSiteClick(site: SiteListItem)
    fun onSiteSelected(sli: SiteListItem)
    fun onTagClick(tag: String)
    fun onSortingByDateAscClick()
    fun onSortingByDateDescClick()
    fun onSortingByAlphabetAscClick()
    fun onSortingByAlphabetDescClick()
    fun onOpened()
    fun onExpandListItemClick(listItem: SiteListItem)
}
