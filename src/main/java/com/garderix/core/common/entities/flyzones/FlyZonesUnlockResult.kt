/*
 * Outcome of a fly-zone unlock, either full or partial.
 */
package com.garderix.core.common.entities.flyzones

enum class FlyZonesUnlockResult {
    FULL,
    PARTIAL
}
