/*
 * Contract for the update screen, with getters for the offered version's data and handlers for its
 * four user actions.
 */
package com.garderix.planner.screens.upgrade.viewmodel

interface UpdateAppViewModel {
    fun getDescriptionToShow(): String

    fun isReleaseNotesRowVisible(): Boolean

    fun isDownloadApkRowVisible(): Boolean

    fun getVersionNumberToShow(): Int

    fun onReleaseNotesClick()

    fun onIgnoreVersionClick()

    fun onDownloadAppClick()

    fun onBackClick()
}
