/*
 * Defines the contract between a site-list screen and its state holder. Observable state flows out
 * as LiveData streams, and user actions flow in through the on-prefixed callbacks. The callbacks
 * return nothing, so any result reaches the view only through a later emission on one of the
 * streams. Progress visibility and count streams come in pairs for each plan and flight operation.
 */
package com.garderix.planner.screens.menu.loadsite.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.planner.entities.BottomBarState
import com.garderix.planner.entities.SiteListItem

interface LoadSiteViewModel {

    /**
     * Pairs the list with the scroll flag so that the view receives both in one emission and can
     * apply them together.
     */
    data class NewSitesUpdate(
        val list: List<SiteListItem>,
        val scrollToTop: Boolean
    )

    /**
     * Four orders: by date in either direction and by name in either direction. The active one is
     * emitted by getSortingType.
     */
    enum class SortingType {
        DATE_NEWEST,
        DATE_OLDEST,
        ALPHABET_A_Z,
        ALPHABET_Z_A,
    }

    fun getSitesToShow(): LiveData<NewSitesUpdate>
    fun getBottomBarState(): LiveData<BottomBarState>
    fun isTitleBarVisible(): LiveData<Boolean>
    fun isSelectionBarVisible(): LiveData<Boolean>
    fun isSearchBarVisible(): LiveData<Boolean>
    fun isDeleteSitesDialogVisible(): LiveData<Boolean>
    fun isSortingTypeDialogVisible(): LiveData<Boolean>
    fun isProgressVisible(): LiveData<Boolean>
    fun getSelectedCount(): LiveData<Int>
    fun isPlansUploadedProgressVisible(): LiveData<Boolean>
    fun isPlansDeletedRemotelyProgressVisible(): LiveData<Boolean>
    fun isPlansDeletedLocallyProgressVisible(): LiveData<Boolean>
    fun isPlansDownloadedProgressVisible(): LiveData<Boolean>
    fun isFlightsUploadedProgressVisible(): LiveData<Boolean>
    fun getPlansUploadedCount(): LiveData<Int>
    fun getPlansDeletedLocallyCount(): LiveData<Int>
    fun getPlansDeletedRemotelyCount(): LiveData<Int>
    fun getPlansDownloadedCount(): LiveData<Int>
    fun getFlightsUploadedCount(): LiveData<Int>
    /**
     * Unlike every other getter here, this returns MutableLiveData, so the view can write the
     * search text back as well as read it.
     */
    fun getSearchText(): MutableLiveData<String>
    fun getSortingType(): LiveData<SortingType>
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
