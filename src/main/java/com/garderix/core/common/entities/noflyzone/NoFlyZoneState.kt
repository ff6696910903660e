/*
 * Lists the no-fly zone statuses and maps each one to a display text from the generated
 * StringProvider.
 */
package com.garderix.core.common.entities.noflyzone

import com.garderix.core.generated.StringProvider

enum class NoFlyZoneState {
    CLEAR,
    NEAR_RESTRICTED_ZONE,
    IN_WARNING_ZONE_WITH_HEIGHT_LIMITATION,
    IN_WARNING_ZONE,
    IN_RESTRICTED_ZONE,
    UNKNOWN;

    /**
     * The when has no else branch and covers every constant, so adding a constant fails to compile
     * until a text is mapped here.
     */
    fun description(): String {
        return when (this) {
            CLEAR -> StringProvider.getNoFlyZoneStateClear()
            NEAR_RESTRICTED_ZONE -> StringProvider.getNoFlyZoneStateNearRestricted()
            IN_WARNING_ZONE_WITH_HEIGHT_LIMITATION -> StringProvider.getNoFlyZoneStateInWarningWithHeightLimit()
            IN_WARNING_ZONE -> StringProvider.getNoFlyZoneStateWarningZone()
            IN_RESTRICTED_ZONE -> StringProvider.getNoFlyZoneStateRestrictedZone()
            UNKNOWN -> StringProvider.getNoFlyZoneStateUnknown()
        }
    }
}
