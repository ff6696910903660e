/*
 * Lets a caller register the callback used to show a launching error dialog for a given state.
 */
package com.garderix.planner.screens.launching

import com.garderix.planner.entities.LaunchingErrorDialogState

interface LaunchingDialogProvider {
    fun setShowLaunchingDialogAction(action: (launchState: LaunchingErrorDialogState) -> Unit)
}
