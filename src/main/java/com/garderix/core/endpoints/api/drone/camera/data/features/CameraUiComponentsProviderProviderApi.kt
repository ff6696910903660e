/*
 * Feature interface that hands out an FpvComponentProvider, non-null by its Kotlin return type.
 */
package com.garderix.core.endpoints.api.drone.camera.data.features

import com.garderix.core.common.entities.uiComponentProviders.FpvComponentProvider
import com.garderix.core.common.root.features.api.ApiFeature

interface CameraUiComponentsProviderProviderApi : ApiFeature {
    fun getFpvComponentProvider(): FpvComponentProvider
}
