/*
 * Delimiter choices; AssetNamePattern falls back to DASH by default.
 */
package com.garderix.planner.entities.customassetnamepattern

enum class AssetNamePatternDelimeter {
    WHITESPACE,
    DASH,
    UNDERSCORE
}
