/*
 * Contract for the About screen, exposing version, update state, feature visibility and supported
 * drone names, plus click handlers for navigation and external links.
 */
package com.garderix.planner.screens.about.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.appupdate.InstallationState

interface AboutViewModel {
    val versionText: String
    val updateInstallationState: LiveData<InstallationState?>
    val isCheckForUpdatesVisible: Boolean
    val supportedDrones: String?

    fun onBackClick()
    fun onWebSiteClick()
    fun onWebAppClick()
    fun onTermsClick()
    fun onPrivacyPolicyClick()
    fun onOpenVersionManagerClick()
}
