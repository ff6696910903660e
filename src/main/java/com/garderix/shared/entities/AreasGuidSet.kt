/*
 * Groups string ids into four category sets: polygons, lines, pois and composites. Instances are
 * combined by a per-category union and are stored as JSON through kotlinx.serialization.
 */
package com.garderix.shared.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class AreasGuidSet(
    val polygons: Set<String> = emptySet(),
    val lines: Set<String> = emptySet(),
    val pois: Set<String> = emptySet(),
    val composites: Set<String> = emptySet(),
) {
    companion object {
        val EMPTY = AreasGuidSet()

        /**
         * A null string gives null, not EMPTY. Malformed JSON makes decodeFromString throw.
         */
        fun fromJsonString(string: String?): AreasGuidSet? {
            return string?.let {
                Json.decodeFromString(serializer(), string)
            }
        }
    }

    /**
     * This is computed once, when the object is built. It is a set union, so an id that appears in
     * two categories is listed once.
     */
    val allIds = polygons + lines + pois + composites

    fun merge(another: AreasGuidSet) = AreasGuidSet(
        this.polygons + another.polygons, this.lines + another.lines, this.pois + another.pois, this.composites + another.composites
    )

    fun isEmpty() = polygons.isEmpty() && lines.isEmpty() && pois.isEmpty() && composites.isEmpty()

    fun toJsonString() = Json.encodeToString(serializer(), this)

    /**
     * This returns an id only when the whole set holds exactly one id. For example, polygons {"a"}
     * with the rest empty gives "a", but polygons {"a"} plus lines {"b"} gives null.
     */
    fun getSingleId(): String? {
        return when {
            polygons.size == 1 && lines.isEmpty() && pois.isEmpty() && composites.isEmpty() -> polygons.first()
            lines.size == 1 && polygons.isEmpty() && pois.isEmpty() && composites.isEmpty() -> lines.first()
            pois.size == 1 && polygons.isEmpty() && lines.isEmpty() && composites.isEmpty() -> pois.first()
            composites.size == 1 && polygons.isEmpty() && lines.isEmpty() && pois.isEmpty() -> composites.first()
            else -> null
        }
    }

    /**
     * This adds the category sizes, so an id that appears in two categories counts twice, unlike
     * allIds.size.
     */
    val selectedCount
        get() = polygons.size + lines.size + pois.size + composites.size
}
