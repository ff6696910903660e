/*
 * Gson maps each JSON status string to the constant with the matching annotation, and value holds
 * that same string.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

enum class ModelComputingStatus(val value: String) {
    @SerializedName("computing") COMPUTING("computing"),
    @SerializedName("success") SUCCESS("success"),
    @SerializedName("failed") FAILED("failed"),
}
