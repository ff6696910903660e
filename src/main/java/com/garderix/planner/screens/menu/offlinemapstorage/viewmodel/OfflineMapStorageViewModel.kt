/*
 * Contract for the offline map storage screen: three observable states (the area list and two
 * dialog flags) plus the click and dismiss handlers the screen calls.
 */
package com.garderix.planner.screens.menu.offlinemapstorage.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.planner.entities.offlinemaps.OfflineMapAreaItem

interface OfflineMapStorageViewModel {

    val offlineMapAreaItems: LiveData<List<OfflineMapAreaItem>>

    val isOfflineNotAvailableDialogVisible: LiveData<Boolean>

    val isNoInternetDialogVisible: LiveData<Boolean>

    fun onBackClick()

    fun onDownloadNewMapRegionClick()

    fun onDeleteOfflineMapClick(item: OfflineMapAreaItem)

    fun onOfflineNotAvailableDialogDismiss()

    fun onNoInternetDialogDismiss()
}
