/*
 * Declares the click actions that a downloads screen's view model must handle.
 */
package com.garderix.planner.screens.menu.downloads.viewmodel

interface DownloadsViewModel {

    // region method
    fun onBackClick()
    fun onDownloadForSmartControllerClick()
    fun onDownloadLegacyClick()
    // endregion method

}
