/*
 * Gives one Disposable entry point to FPV data, reached through dataApi.
 */
package com.garderix.core.endpoints.api.drone.fpv

import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.api.drone.fpv.data.FpvDataApi

interface FpvApi : Disposable {

    val dataApi: FpvDataApi
}
