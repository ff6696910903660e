/*
 * Contract between the resume options screen and its logic: the screen forwards back clicks and
 * launch data, and observes the option list it displays.
 */
package com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.ResumeOptionListItem

interface ResumeOptionsViewModel {
    fun onBackClick()
    fun onDataGot(consolidatedLaunchData: ConsolidatedLaunchData)

    val resumeOptionsToShow: LiveData<List<ResumeOptionListItem>>
}
