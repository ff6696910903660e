/*
 * Models a menu that is either hidden or visible; only the visible case carries the user, team and
 * item data to show, plus one callback for each menu action.
 */
package com.garderix.planner.entities.moremenu

import com.garderix.planner.screens.menu.more.MoreMenuItem

sealed class MoreMenuState {
    /**
     * userPicture is the only nullable field, so every other value, including all seven callbacks,
     * must be supplied to build this state.
     */
    data class Visible(
        val onCloseMenu: () -> Unit,
        val onAboutClick: () -> Unit,
        val onAboutLongClick: () -> Unit,
        val onRestartClick: () -> Unit,
        val onAccountExitClick: () -> Unit,
        val onTeamSwitchClick: () -> Unit,
        val onAccountDetailsClick: () -> Unit,
        val items: List<MoreMenuItem>,
        val userName: String,
        val userEmail: String,
        val teamName: String,
        val userPicture: String?
    ) : MoreMenuState()
    data object Hidden : MoreMenuState()
}
