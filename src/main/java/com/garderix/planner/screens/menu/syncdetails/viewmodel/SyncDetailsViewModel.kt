/*
 * Exposes five sync counts as display text, plus the back action the title bar triggers.
 */
package com.garderix.planner.screens.menu.syncdetails.viewmodel

interface SyncDetailsViewModel {
    val plansUploadedCount: String
    val plansDownloadedCount: String
    val plansDeletedLocallyCount: String
    val plansDeletedRemotelyCount: String
    val metadataUpdatedCount: String

    fun onBackClick()
}
