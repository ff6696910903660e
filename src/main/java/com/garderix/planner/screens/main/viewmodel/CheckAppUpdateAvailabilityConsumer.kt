/*
 * Shows the app update prompt only when the reported latest version number is above the running
 * version, the user has not chosen to ignore that exact version, and the prompt has not been shown
 * yet.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.planner.entities.UpdateAppDataWrapper
import com.garderix.planner.entities.eventbus.navigation.internal.UpdateApp
import io.reactivex.rxjava3.functions.Consumer

class CheckAppUpdateAvailabilityConsumer(private val version: Int, private val viewModel: MainScreenViewModelImpl) : Consumer<UpdateAppDataWrapper> {
    override fun accept(upgradeData: UpdateAppDataWrapper) {
        upgradeData.updateAppData?.let { updateAppData ->
            if (version < updateAppData.latestVersionNumber) {
                val appUpdateVersionToIgnore = viewModel.userDataRepository.getAppUpdateVersionToIgnore()
                val latestVersionNumber = updateAppData.latestVersionNumber

                // A null ignored version already differs from the latest one. Example: with
                // version 5 and latest 7, an ignored 6 still navigates, but an ignored 7 does not.
                if ((appUpdateVersionToIgnore == null || appUpdateVersionToIgnore != latestVersionNumber) && !UpdateApp.wasShown) {
                    viewModel.navigateTo(UpdateApp(updateAppData))
                }
            }
        }
    }
}
