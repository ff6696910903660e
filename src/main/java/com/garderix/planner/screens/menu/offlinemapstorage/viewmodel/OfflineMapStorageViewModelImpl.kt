/*
 * Backs the offline map storage screen: on creation it obtains an offline map manager, asks it to
 * load already downloaded map data and subscribes to its load-state stream. Each emitted state
 * becomes a list of area items, one per region status, with title, size, expiry and progress text
 * built from string resources, and is posted to the screen's LiveData. Click handlers navigate,
 * delete a region through the manager, or toggle the two dialog flags. When no manager is
 * available, every manager-dependent step is skipped and only the offline-not-available dialog is
 * raised.
 */
package com.garderix.planner.screens.menu.offlinemapstorage.viewmodel

import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.utils.logger.Logger
import com.garderix.maps.MapsProvider
import com.garderix.maps.offline.OfflineMapLoadManager
import com.garderix.maps.offline.entities.MapOfflineStatus
import com.garderix.maps.offline.entities.OfflineMapRegionMetadata
import com.garderix.maps.offline.entities.OfflineMapsLoadState
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.navigation.internal.menu.OfflineMapRegionPicker
import com.garderix.planner.entities.offlinemaps.OfflineMapAreaItem
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.networkconnection.NetworkConnectionManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getOfflineMapManager

import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

@HiltViewModel
class OfflineMapStorageViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    private val navigationManager: NavigationManager,
    private val networkConnectionManager: NetworkConnectionManager,
    private val userDataRepository: UserDataRepository,
    private val mapsProvider: MapsProvider,
    private val appSetupManager: AppSetupManager,
) : RootViewModel(eventBus, navigationManager), OfflineMapStorageViewModel {

    /**
     * Stays null when getOfflineMapManager returns null; every use goes through a null check, so
     * loading and deleting then do nothing.
     */
    private var offlineManager: OfflineMapLoadManager? = null

    override val offlineMapAreaItems = MutableLiveData<List<OfflineMapAreaItem>>(emptyList())

    override val isOfflineNotAvailableDialogVisible = MutableLiveData(false)

    override val isNoInternetDialogVisible = MutableLiveData(false)

    /**
     * Formats expiry timestamps as abbreviated month, two-digit day and year, using the device
     * locale read when this view model is built.
     */
    private val expiryDateFormatter = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())

    /**
     * Order matters: initOfflineManager must run first, because the next two steps read
     * offlineManager and do nothing while it is still null.
     */
    init {
        initOfflineManager()
        loadDownloadedMapsData()
        startObservingOfflineLoadState()
    }

    override fun onBackClick() {
        navigateBack()
    }

    override fun onDownloadNewMapRegionClick() {
        // Checked on each click; when offline the picker is not opened and the no-internet dialog
        // is shown instead.
        if (networkConnectionManager.isDeviceOffline) {
            showNoInternetDialog()
        } else {
            navigationManager.navigate(OfflineMapRegionPicker)
        }
    }

    override fun onDeleteOfflineMapClick(item: OfflineMapAreaItem) {
        // Only asks the manager to delete; the item list changes solely through the load-state
        // subscription, not here.
        offlineManager?.deleteRegion(item.regionId)
    }

    override fun onOfflineNotAvailableDialogDismiss() {
        isOfflineNotAvailableDialogVisible.postValue(false)
    }

    override fun onNoInternetDialogDismiss() {
        isNoInternetDialogVisible.postValue(false)
    }

    private fun initOfflineManager() {
        offlineManager = getOfflineMapManager(userDataRepository, mapsProvider, appSetupManager)
        // A null manager is logged and surfaces as the offline-not-available dialog, and the
        // screen keeps its empty initial list.
        if (offlineManager == null) {
            Logger.logError("Offline map manager is null")
            showOfflineNotAvailableDialog()
        }
    }

    private fun loadDownloadedMapsData() {
        offlineManager?.initLoadedOfflineMapsData()
    }

    private fun startObservingOfflineLoadState() {
        // Shadows the property with a non-null local, so the subscription below needs no further
        // checks.
        val offlineManager = offlineManager ?: return

        // The subscription is registered through addDisposable; each emission replaces the whole
        // list, while an error is only logged and leaves the last posted list in place.
        addDisposable(
            offlineManager
                .getOfflineMapLoadStateFlow()
                .subscribe(
                    { state -> offlineMapAreaItems.postValue(getOfflineMapFragmentItems(state)) },
                    { error -> Logger.logError("Observe offline load state error: ${error.getLocalizedMessage()}") }
                )
        )
    }

    private fun showOfflineNotAvailableDialog() {
        isOfflineNotAvailableDialogVisible.postValue(true)
    }

    private fun showNoInternetDialog() {
        isNoInternetDialogVisible.postValue(true)
    }

    private fun getOfflineMapFragmentItems(state: OfflineMapsLoadState): List<OfflineMapAreaItem> {
        // One item per status, in the same order as state.states; an empty states list gives an
        // empty screen list.
        return state.states.map { getOfflineMapFragmentItem(it) }
    }

    /**
     * The when has no else branch, so a new MapOfflineStatus subtype must get a branch here before
     * this compiles.
     */
    private fun getOfflineMapFragmentItem(status: MapOfflineStatus): OfflineMapAreaItem = when (status) {
        is MapOfflineStatus.Loading -> getLoadingItem(status)
        is MapOfflineStatus.AvailableOffline.NoIssues -> getDownloadedWithoutIssuesItem(status)
        is MapOfflineStatus.AvailableOffline.WithWarning -> getDownloadedWithWarningItem(status)
        is MapOfflineStatus.Failed -> getFailedItem(status)
    }

    private fun getDownloadedWithoutIssuesItem(
        status: MapOfflineStatus.AvailableOffline.NoIssues
    ): OfflineMapAreaItem.Downloaded.WithoutIssues {
        return OfflineMapAreaItem.Downloaded.WithoutIssues(
            regionId = status.metadata.regionId,
            title = getMapItemTitle(status.metadata),
            info = getLoadedFragmentInfo(status.metadata),
        )
    }

    private fun getDownloadedWithWarningItem(
        status: MapOfflineStatus.AvailableOffline.WithWarning
    ): OfflineMapAreaItem.Downloaded.WithWarning {
        return OfflineMapAreaItem.Downloaded.WithWarning(
            regionId = status.metadata.regionId,
            title = getMapItemTitle(status.metadata),
            info = getLoadedFragmentInfo(status.metadata),
        )
    }

    /**
     * Both failure kinds share the title; General shows the status's own reason, while
     * QuotaExceeded shows a fixed message instead.
     */
    private fun getFailedItem(status: MapOfflineStatus.Failed): OfflineMapAreaItem.Failed {
        val title = getMapItemTitle(status.metadata)
        return when (status) {
            is MapOfflineStatus.Failed.General -> OfflineMapAreaItem.Failed.General(
                regionId = status.metadata.regionId,
                title = title,
                info = status.reason
            )
            is MapOfflineStatus.Failed.QuotaExceeded -> OfflineMapAreaItem.Failed.QuotaExceeded(
                regionId = status.metadata.regionId,
                title = title,
                info = "Download limit exceeded. Please delete maps you don't use and try again."
            )
        }
    }

    /**
     * For progress 42 the info is the downloading string formatted with 42, and the progress label
     * is "42%".
     */
    private fun getLoadingItem(status: MapOfflineStatus.Loading): OfflineMapAreaItem.Loading {
        return OfflineMapAreaItem.Loading(
            regionId = status.metadata.regionId,
            title = getMapItemTitle(status.metadata),
            info = getLoadingFragmentInfo(status.progress),
            progress = getProgressWithPercentSign(status.progress),
        )
    }

    private fun getMapItemTitle(metadata: OfflineMapRegionMetadata): String {
        // A null region name falls back to getDefaultMapTitle.
        return metadata.name ?: getDefaultMapTitle()
    }

    /**
     * Size text and expiry text fill the two arguments of the info string resource.
     */
    private fun getLoadedFragmentInfo(metadata: OfflineMapRegionMetadata): String {
        return AndroidUtils.formatString(
            R.string.offline_maps_storage_fragment_info,
            getFragmentSizeText(metadata),
            getFragmentExpirationDateText(metadata),
        )
    }

    private fun getLoadingFragmentInfo(progress: Int): String {
        return AndroidUtils.formatString(
            R.string.offline_maps_storage_fragment_downloading,
            progress,
        )
    }

    private fun getProgressWithPercentSign(progress: Int): String {
        return "${progress}%"
    }

    private fun getFragmentExpirationDateText(metadata: OfflineMapRegionMetadata): String {
        // Without an expiry timestamp, orEmpty returns an empty string, so no date text appears in
        // the info line.
        return metadata.expiryTimestamp?.let {
            AndroidUtils.formatString(
                R.string.offline_maps_storage_fragment_expiry_date,
                expiryDateFormatter.format(it),
            )
        }.orEmpty()
    }

    private fun getFragmentSizeText(metadata: OfflineMapRegionMetadata): String {
        return AndroidUtils.formatString(
            R.string.value_megabytes_integer,
            getFragmentSizeInMegabytes(metadata),
        )
    }

    private fun getFragmentSizeInMegabytes(metadata: OfflineMapRegionMetadata): Int {
        // Bytes are divided by 1024 twice with integer division, so partial megabytes are dropped:
        // 5,500,000 bytes gives 5,371, then 5. A null size counts as 0.
        return ((metadata.sizeOnDiskBytes ?: 0L) / 1024 / 1024).toInt()
    }

    private fun getDefaultMapTitle(): String {
        return ""
    }
}
