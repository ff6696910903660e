/*
 * Exposes shutter button failures as Throwable values through a SubjectWrapper.
 */
package com.garderix.core.endpoints.spi.drone.fpv.data

import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper

interface FpvDataSpi {
    val shutterButtonErrorFlow: SubjectWrapper<Throwable>
}
