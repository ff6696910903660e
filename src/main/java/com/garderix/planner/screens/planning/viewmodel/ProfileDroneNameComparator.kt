/*
 * Orders drone profiles by name using compareValues, which follows the names' natural order and
 * ranks a null name first; equal names compare as zero.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.core.common.entities.hardware.profile.ProfileDrone

import kotlin.comparisons.compareValues

private class ProfileDroneNameComparator<T> : Comparator<ProfileDrone> {
    override fun compare(a: ProfileDrone, b: ProfileDrone): Int =
        compareValues(
            a.name,
            b.name
        )
}
