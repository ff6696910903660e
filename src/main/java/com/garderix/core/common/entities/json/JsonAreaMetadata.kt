/*
 * Mirrors one area metadata entry as a type and value pair, with list helpers for both directions.
 */
package com.garderix.core.common.entities.json

import com.garderix.shared.entities.AreaMetadata

class JsonAreaMetadata(metadata: AreaMetadata) : JsonSerializable() {
    var type: Int
    var value: String

    init {
        type = metadata.type
        value = metadata.value
    }

    fun fromJson(): AreaMetadata {
        return AreaMetadata(type, value)
    }

    companion object {
        fun areaMetadataFromJsonList(list: List<JsonAreaMetadata>): List<AreaMetadata> {
            return list.map(JsonAreaMetadata::fromJson)
        }

        /**
         * A null input list gives null, while the reverse helper needs a non-null list.
         */
        fun areaMetadataToJsonList(list: List<AreaMetadata>?): List<JsonAreaMetadata>? {
            return list?.map(::JsonAreaMetadata)
        }
    }
}
