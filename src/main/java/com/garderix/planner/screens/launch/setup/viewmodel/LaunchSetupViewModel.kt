/*
 * Declares what a three-page launch setup screen binds to. It exposes the current page, stepper
 * dots and the visibility or activity of the bottom controls as observable LiveData. It holds one
 * handler object for each page's content and has callbacks for close, previous, next and launch
 * clicks.
 */
package com.garderix.planner.screens.launch.setup.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.DotsState
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSetup
import com.garderix.planner.screens.launch.setup.pages.launchtype.handler.LaunchTypeHandler
import com.garderix.planner.screens.launch.setup.pages.preview.handler.LaunchPreviewHandler
import com.garderix.planner.screens.launch.setup.pages.setttings.handler.LaunchSettingsHandler

interface LaunchSetupViewModel {

    val currentPage: LiveData<Page>
    val stepperDotsState: LiveData<DotsState>
    val isPreviousButtonVisible: LiveData<Boolean>
    val isBottomBarActive:LiveData<Boolean>
    val isLaunchButtonVisible: LiveData<Boolean>

    val launchTypeHandler: LaunchTypeHandler
    val launchSettingsHandler: LaunchSettingsHandler
    val launchPreviewHandler: LaunchPreviewHandler

    fun onCloseClick()
    fun onPrevClick()
    fun onNextClick()
    fun onLaunchClick()
    /**
     * Supplies the data the pages work on, together with a LaunchSetup.PageToOpen value, which is
     * a separate type from the Page enum below.
     */
    fun onDataGot(consolidatedLaunchData: ConsolidatedLaunchData, pageToOpen: LaunchSetup.PageToOpen)

    enum class Page {
        LAUNCH_TYPE,
        LAUNCH_SETTINGS,
        REVIEW_FLIGHT
    }
}
