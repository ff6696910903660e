/*
 * Turns a sync download instance into a parsed state by Base64-decoding the zipped payload,
 * gunzipping it to JSON text and parsing it with state-configured Gson. The work is deferred until
 * subscription, and any failure, including the thrown IllegalArgumentExceptions, arrives as the
 * Single's error.
 */
package com.garderix.planner.model.mergesync.data

import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.json.JsonState
import com.garderix.planner.entities.json.response.JsonResponseSyncDownloadInstance
import com.garderix.planner.utils.Base64SupportAndroid
import com.garderix.planner.utils.GzipUtil
import com.google.gson.Gson

import io.reactivex.rxjava3.core.Single

class SiteDeserializer {

    private val gson: Gson = JsonSerializable.buildGsonObjectForState()

    fun decodeAndParseJson(instanceJson: JsonResponseSyncDownloadInstance): Single<Pair<JsonState, ByteArray>> {
        return Single.fromCallable {
            val zippedBase64 = instanceJson.zippedInstance
                ?: throw IllegalArgumentException("Invalid json: missing zippedInstance")

            val bytes = Base64SupportAndroid().decodeBytesBase64(zippedBase64)
                ?: throw IllegalArgumentException("Invalid json: Base64 decode failed")

            val siteJson = GzipUtil.unGzip(bytes)
            val parsedSite = gson.fromJson(siteJson, JsonState::class.java)
                ?: throw IllegalArgumentException("Invalid json: parsing failed")

            // The paired bytes are the decoded but still gzipped payload, not the JSON text.
            parsedSite to bytes
        }
    }
}
