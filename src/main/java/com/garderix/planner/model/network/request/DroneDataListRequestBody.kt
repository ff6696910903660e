/*
 * Gson request body that sends drone data as one string under the drones key.
 */
package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

data class DroneDataListRequestBody(
    @SerializedName("drones")
    val droneData: String,
)
