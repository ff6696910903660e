/*
 * Carries a flight in a form Gson can serialize: identifying fields sit in plain properties, and
 * the whole flight travels as gzipped JSON in data. fromFlight builds one from a FlightImpl by
 * writing a JsonFlight string and gzipping it, and toFlight reverses this by unzipping, parsing
 * with Gson and resolving profiles through a DroneProfileTranslator. equals and hashCode are
 * written by hand over the same fields, because the generated versions would compare the ByteArray
 * by reference.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.flight.impl.FlightImpl
import com.garderix.core.common.entities.json.JsonFlight
import com.garderix.planner.utils.GzipUtil
import com.garderix.shared.entities.launch_new.LaunchType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class FlightDTO(
    @SerializedName("flightId") val guid: String,
    @SerializedName("guid") var missionGuid: String,
    @SerializedName("flightName") val name: String,
    @SerializedName("launchType") val launchType: LaunchType,
    @SerializedName("droneId") val droneId: String,
    @SerializedName("cameraId") val cameraId: String,
    @SerializedName("lensId") val lensId: String,
    @SerializedName("startTime") val startTimeMillis: Long = System.currentTimeMillis(),
    @SerializedName("data") val data: ByteArray
) {
    // Equality ignores lensId and the serialized payload.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FlightDTO

        if (guid != other.guid) return false
        if (missionGuid != other.missionGuid) return false
        if (name != other.name) return false
        if (launchType != other.launchType) return false
        if (droneId != other.droneId) return false
        if (cameraId != other.cameraId) return false
        return startTimeMillis == other.startTimeMillis
    }

    override fun hashCode(): Int {
        // The same fields as equals are hashed, so equal objects get equal hashes; lensId and data
        // are left out here too.
        var result = guid.hashCode()
        result = 31 * result + missionGuid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + launchType.hashCode()
        result = 31 * result + droneId.hashCode()
        result = 31 * result + cameraId.hashCode()
        result = 31 * result + startTimeMillis.hashCode()
        return result
    }

    fun toFlight(profileTranslator: DroneProfileTranslator): FlightImpl? {
        // Returns null when flightImplFromJson yields null for the parsed JSON.
        return GzipUtil.unGzip(data)
            .let { Gson().fromJson(it, JsonFlight::class.java) }
            .flightImplFromJson(profileTranslator)
            ?.let {
                // The flight is rebuilt so that launchType and startTimeMillis come from this
                // object, not from the decoded payload.
                FlightImpl(
                    guid = it.guid,
                    missionGuid = it.missionGuid,
                    missionName = it.missionName,
                    launchType = launchType,
                    droneProfile = it.droneProfile,
                    cameraProfile = it.cameraProfile,
                    lensProfile = it.lensProfile,
                    startTimeMillis = startTimeMillis,
                    trajectory = it.trajectory
                )
            }
    }

    companion object {
        fun fromFlight(flight: FlightImpl): FlightDTO {
            // missionName becomes name, and only profile ids are kept outside the gzipped JSON.
            return JsonFlight(flight)
                .toJsonString()
                .let {
                    FlightDTO(
                        guid = flight.guid,
                        missionGuid = flight.missionGuid,
                        name = flight.missionName,
                        launchType = flight.launchType,
                        droneId = flight.droneProfile.id,
                        cameraId = flight.cameraProfile.id,
                        lensId = flight.lensProfile.id,
                        startTimeMillis = flight.startTimeMillis,
                        data = GzipUtil.gzip(it)
                    )
                }
        }
    }

}
