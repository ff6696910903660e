/*
 * Enumerates the component kinds an AssetNamePattern can list.
 */
package com.garderix.planner.entities.customassetnamepattern

enum class AssetNamePatternComponent {
    PILOT_NAME,
    DATE_AND_TIME,
    ASSET_TYPE,
    COUNTER
}
