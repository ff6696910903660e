/*
 * Orders ProfileDrone values only by name, through compareValues, so drones with equal names
 * compare as equal.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import com.garderix.core.common.entities.hardware.profile.ProfileDrone

class ProfileDroneNameComparator : Comparator<ProfileDrone> {

    override fun compare(first: ProfileDrone, second: ProfileDrone): Int {
        return compareValues(first.name, second.name)
    }
}
