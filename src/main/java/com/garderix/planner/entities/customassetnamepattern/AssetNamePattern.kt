/*
 * Holds an ordered list of name components and a delimiter, and converts to and from a DTO that
 * adds a creation timestamp.
 */
package com.garderix.planner.entities.customassetnamepattern

data class AssetNamePattern(
    val components: List<AssetNamePatternComponent> = emptyList(),
    val delimeter: AssetNamePatternDelimeter = AssetNamePatternDelimeter.DASH
) {
    /**
     * creationTime is read from the wall clock in milliseconds on each call, not kept on this
     * object.
     */
    fun toDto(): AssetNamePatternDto {
        return AssetNamePatternDto(
            components = components,
            delimeter = delimeter,
            creationTime = System.currentTimeMillis()
        )
    }

    companion object {
        fun fromDto(dto: AssetNamePatternDto?): AssetNamePattern {
            return if (dto != null) {
                AssetNamePattern(dto.components, dto.delimeter)
            } else {
                // A null DTO yields the defaults: no components and DASH.
                AssetNamePattern()
            }
        }
    }
}
