package com.garderix.dji.spiimpl.rc

import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.rc.action.RcActionSpi
import com.garderix.dji.droneapi.rc.RcDroneActionApi

/**
 * SPI implementation for DJI for rc action API.
 */
class RcActionSpiImpl(private val api: RcDroneActionApi) : AbstractSupportsSpiFeatures(), RcActionSpi
