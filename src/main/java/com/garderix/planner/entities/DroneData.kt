/*
 * Holds a drone record whose fields map to same-named JSON keys through Gson, with identity based
 * only on the serial.
 */
package com.garderix.planner.entities

import com.google.gson.annotations.SerializedName

data class DroneData(
    @SerializedName("id")
    val id: String,
    @SerializedName("serial")
    val serial: String,
    @SerializedName("typeId")
    val typeId: String,
    @SerializedName("typeDescription")
    val typeDescription: String,
    @SerializedName("userNick")
    val userNick: String,
    @SerializedName("creationDate")
    val creationDate: Long,
) {

    /**
     * Ignores every field but serial, so records sharing a serial but differing in id or nick are
     * equal; the runtime class must also match exactly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DroneData
        return serial == other.serial
    }

    /**
     * Hashes only the serial to stay consistent with equals, so records sharing a serial collide
     * as set entries or map keys.
     */
    override fun hashCode(): Int {
        return serial.hashCode()
    }
}
