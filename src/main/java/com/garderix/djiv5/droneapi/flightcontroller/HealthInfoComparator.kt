/*
 * Sorts device health infos so that the most severe warnings come first.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.manager.diagnostic.DJIDeviceHealthInfo
import kotlin.comparisons.compareValues

/** Sorts health infos by descending warning level */
class HealthInfoComparator : Comparator<DJIDeviceHealthInfo> {
    /**
     * Swapping the arguments (b before a) gives descending order, and equal levels return 0.
     */
    override fun compare(a: DJIDeviceHealthInfo, b: DJIDeviceHealthInfo): Int =
            compareValues(b.warningLevel(), a.warningLevel())
}
