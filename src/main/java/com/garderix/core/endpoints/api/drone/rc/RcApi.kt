/*
 * Joins remote-controller readings and remote-controller commands in one Disposable interface,
 * through dataApi and actionApi.
 */
package com.garderix.core.endpoints.api.drone.rc

import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.api.drone.rc.action.RcActionApi
import com.garderix.core.endpoints.api.drone.rc.data.RcDataApi

interface RcApi : Disposable {

    val dataApi: RcDataApi

    val actionApi: RcActionApi
}
