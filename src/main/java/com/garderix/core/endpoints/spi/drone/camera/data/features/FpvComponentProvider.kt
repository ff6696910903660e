/*
 * SPI feature returning the same-named entity type, which is why the return type is fully
 * qualified.
 */
package com.garderix.core.endpoints.spi.drone.camera.data.features

import com.garderix.core.common.root.features.spi.SpiFeature

interface FpvComponentProvider : SpiFeature {
    fun getFpvComponentProvider(): com.garderix.core.common.entities.uiComponentProviders.FpvComponentProvider
}
