/*
 * Request body that sends drone data as one string under the JSON key drones.
 */
package com.garderix.planner.model.network.reqest

import com.google.gson.annotations.SerializedName

data class DroneDataListRequestBody(
    @SerializedName("drones")
    val droneData: String
)
