/*
 * Joins LTE status reading and LTE configuration commands in one Disposable interface, through
 * dataApi and actionApi.
 */
package com.garderix.core.endpoints.api.drone.lte

import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.api.drone.lte.action.LteActionApi
import com.garderix.core.endpoints.api.drone.lte.data.LteDataApi

interface LteApi : Disposable {

    val dataApi: LteDataApi

    val actionApi: LteActionApi
}
