/*
 * Describes one fly-zone unlock certificate as an immutable value, with an optional start and end
 * time and a display form of its type.
 */
package com.garderix.core.common.entities.flyzones

import com.garderix.core.common.utils.prettify

data class FlyZoneCertificate(
    val id: Int,
    val type: FlyZoneCertificateType,
    val unlockingType: FlyZoneUnlockingType,
    val startTimeStamp: Long?,
    val endTimeStamp: Long?,
    val description: String,
    val serialNumber: String,
    val isValid: Boolean,
    val isEnabled: Boolean
) {
    /**
     * Recomputed on each access by prettifying the enum constant's name.
     */
    val typeAsString get() = type.name.prettify()
}
