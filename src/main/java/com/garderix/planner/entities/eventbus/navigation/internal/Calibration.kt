/*
 * Describes a navigation destination that opens the calibration screen in the main container and
 * carries launch data, a calibration type, and optional photo and guidance settings as
 * serializable parameters.
 */
package com.garderix.planner.entities.eventbus.navigation.internal

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.calibration.CalibrationFragment
import com.garderix.planner.services.navigation.InternalDestination
import com.garderix.planner.services.navigation.InternalDestinationWithParams
import com.garderix.shared.entities.CalibrationType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Every property must itself be serializable, including ConsolidatedLaunchData and
 * CalibrationType, or the plugin cannot generate this class's serializer.
 */
@Serializable
data class Calibration(
    val launchData: ConsolidatedLaunchData,
    val calibrationType: CalibrationType,
    val makePhoto: Boolean?,
    val photoPostfix: String?,
    val guidanceId: String?) : InternalDestinationWithParams() {

    override val name: String
        get() = "Calibration"


    /**
     * Each call builds a new fragment, and none of this object's parameters are handed to it here.
     */
    override fun createFragmentInstance(): RootFragment {
        return CalibrationFragment()
    }

    override val container: InternalDestination.Container
        get() = InternalDestination.Container.MAIN

    override val serializer: KSerializer<out InternalDestinationWithParams> get() {
        // Resolves to the companion serializer that the Serializable annotation generates for
        // Calibration.
        return serializer()
    }
}
