/*
 * Stores a pattern's components, delimiter and creation time, and rewrites legacy JSON whose
 * delimeter is DOT to DASH, a value the current enum has.
 */
package com.garderix.planner.entities.customassetnamepattern

import com.google.gson.JsonParser

data class AssetNamePatternDto(
    val components: List<AssetNamePatternComponent>,
    val delimeter: AssetNamePatternDelimeter,
    val creationTime: Long,
) {
    companion object {
        private const val DELIMETER_JSON_KEY = "delimeter"
        private const val DOT_DELIMETER_VALUE = "DOT"

        /** Backward compatibility: legacy JSON may hold `DOT`; map it to [AssetNamePatternDelimeter.DASH]. */
        fun sanitizeLegacyDelimeterInJson(json: String): String {
            return try {
                val obj = JsonParser.parseString(json).asJsonObject
                // A missing or JSON-null key gives null, so the input is returned unchanged.
                val delimeterValue = obj.get(DELIMETER_JSON_KEY)?.takeIf { !it.isJsonNull }?.asString
                if (delimeterValue == DOT_DELIMETER_VALUE) {
                    // Re-serializing keeps other fields but may change the formatting.
                    obj.addProperty(DELIMETER_JSON_KEY, AssetNamePatternDelimeter.DASH.name)
                    obj.toString()
                } else {
                    json
                }
            } catch (_: Exception) {
                // Malformed JSON or a non-object root returns the original string.
                json
            }
        }
    }
}
