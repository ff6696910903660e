/*
 * Builds Gson instances that write NaN and infinite floats as literals instead of failing; one
 * also registers a custom adapter for JsonAreaCompositeBase, and toJsonString serializes any
 * subclass through that builder.
 */
package com.garderix.core.common.entities.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.Serializable

abstract class JsonSerializable : Serializable {
    fun toJsonString(): String = buildGsonObjectForState().toJson(this)

    companion object {
        fun buildGsonObjectForState(): Gson {
            return GsonBuilder()
                .registerTypeAdapter(
                    JsonAreaCompositeBase::class.java,
                    JsonAreaCompositeBase.JsonAreaCompositeBaseTypeAdapter()
                )
                .serializeSpecialFloatingPointValues() // NaNs and Infinities
                .create()
        }

        // Same settings without the area adapter, so JsonAreaCompositeBase values get Gson's
        // default handling.
        fun buildGsonObject(): Gson {
            return GsonBuilder()
                .serializeSpecialFloatingPointValues() // NaNs and Infinities
                .create()
        }
    }
}
