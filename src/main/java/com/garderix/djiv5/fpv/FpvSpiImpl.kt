/*
 * Provides the FPV SPI by wrapping the given drone data API in an FpvDataSpiImpl, which is created
 * once when this object is constructed.
 */
package com.garderix.djiv5.fpv

import com.garderix.core.endpoints.spi.drone.fpv.FpvSpi
import com.garderix.core.endpoints.spi.drone.fpv.data.FpvDataSpi
import com.garderix.djiv5.droneapi.fpv.FpvDroneDataApi

class FpvSpiImpl(fpvDroneDataApi: FpvDroneDataApi) : FpvSpi {
    override val dataSpi: FpvDataSpi = FpvDataSpiImpl(fpvDroneDataApi)
}
