/*
 * Declares the offline map region picker destination singleton, so each createFragmentInstance
 * call returns a fresh OfflineMapRegionPickerFragment, keeping the container and back behaviour it
 * inherits.
 */
package com.garderix.planner.entities.eventbus.navigation.internal.menu

import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.offlineregionpicker.OfflineMapRegionPickerFragment
import com.garderix.planner.services.navigation.InternalDestination

object OfflineMapRegionPicker : InternalDestination() {
    override val name = "Offline Map Region Picker"

    override fun createFragmentInstance(): RootFragment = OfflineMapRegionPickerFragment()
}
