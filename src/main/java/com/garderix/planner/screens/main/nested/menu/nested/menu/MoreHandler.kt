/*
 * Declares what the more menu's presenter exposes: opening, closing and hiding the menu, its
 * current state as a StateFlow, and the release notes, restart app and account exit dialogs, each
 * with its visibility state and dismiss and confirm actions.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu

import androidx.lifecycle.LiveData

import com.garderix.planner.entities.appupdate.ReleaseNotesDialogDisplayState
import com.garderix.planner.entities.moremenu.MoreMenuState

import kotlinx.coroutines.flow.StateFlow

interface MoreHandler {
    fun onShowMoreClick()
    fun onCloseMenuClick()
    fun hideMenu()

    val moreMenuStateFlow: StateFlow<MoreMenuState>

    /**
     * A null value carries no dialog display state.
     */
    val releaseNotesDialogDisplayState: LiveData<ReleaseNotesDialogDisplayState?>
    fun onReleaseNotesDialogDismissed()
    fun onSkipThisVersionClick()

    fun onRestartAppDismissed()
    fun onRestartAppConfirmed()
    val isRestartAppDialogVisible: LiveData<Boolean>

    fun onAccountExitDismissed()
    fun onAccountExitConfirmed()
    val isAccountExitRequestVisible: LiveData<Boolean>

    fun getAreDronesSupported(): Boolean
}
