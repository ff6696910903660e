/*
 * Joins gimbal readings (dataApi) and gimbal commands (actionApi) in one Disposable interface, so
 * callers reach both through a single object.
 */
package com.garderix.core.endpoints.api.drone.gimbal

import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.api.drone.gimbal.action.GimbalActionApi
import com.garderix.core.endpoints.api.drone.gimbal.data.GimbalDataApi

interface GimbalApi : Disposable {

    val dataApi: GimbalDataApi

    val actionApi: GimbalActionApi
}
