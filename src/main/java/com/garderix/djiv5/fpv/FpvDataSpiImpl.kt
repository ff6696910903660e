/*
 * Supplies the FPV data SPI, whose one member is a stream of shutter-button errors carried as
 * Throwables.
 */
package com.garderix.djiv5.fpv

import com.garderix.core.endpoints.spi.drone.fpv.data.FpvDataSpi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi

class FpvDataSpiImpl(
    private val fpvDroneDataApi: FpvDroneDataApi,
) : FpvDataSpi {

    /**
     * The getter builds a new StateFlowable on every read, so two reads of this property never
     * return the same instance.
     */
    override val shutterButtonErrorFlow: SubjectWrapper<Throwable>
        get() = StateFlowable()
}
