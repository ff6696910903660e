package com.garderix.core.common.entities.flyzones

// Get type Unlocking (DEFAULT|SELF UNLOCKING|CUSTOM UNLOCKING)
enum class FlyZoneUnlockingType {
    DEFAULT,
    SELF_UNLOCKING,
    CUSTOM_UNLOCKING
}
