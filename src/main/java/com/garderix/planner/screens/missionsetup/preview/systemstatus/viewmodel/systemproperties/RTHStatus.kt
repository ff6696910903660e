/*
 * Carries a return-to-home value string. Its status comes from a getter rather than a constructor
 * field, so equals, hashCode and copy see only valueString.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties

import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SystemPropertyStatus.PropertyStatus

data class RTHStatus(val valueString: String) : SystemPropertyStatus {
    // RTH is always reported as valid
    override val propertyStatus: PropertyStatus
        get() = PropertyStatus.VALID
}
