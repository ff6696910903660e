/*
 * Declares the inspection statistics destination singleton, so each createFragmentInstance call
 * returns a fresh InspectionStatisticsFragment, keeping the container and back behaviour it
 * inherits.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.inspectionstatistics.InspectionStatisticsFragment
import com.garderix.planner.services.navigation.InternalDestination

object InspectionStatistics :
    InternalDestination() {
    override val name = "Inspection statistics"

    override fun createFragmentInstance(): RootFragment = InspectionStatisticsFragment()
}
