/*
 * Joins RTK readings and RTK commands in one Disposable interface, through dataApi and actionApi.
 */
package com.garderix.core.endpoints.api.drone.rtk

import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.api.drone.rtk.action.RtkActionApi
import com.garderix.core.endpoints.api.drone.rtk.data.RtkDataApi

interface RtkApi : Disposable {
    val dataApi: RtkDataApi
    val actionApi: RtkActionApi
}
