/*
 * Exposes FPV data through one read-only data contract property.
 */
package com.garderix.core.endpoints.spi.drone.fpv

import com.garderix.core.endpoints.spi.drone.fpv.data.FpvDataSpi

interface FpvSpi {
    val dataSpi: FpvDataSpi
}
