/*
 * Permission values covering plan tiers, drone classes and enterprise payloads.
 */
package com.garderix.core.planner.parametric.planning

enum class MobileAppPermissions {
    FREE_PLANS,
    LEGACY_BASIC_PLANS,
    ADVANCED_PLANS,
    ENTERPRISE_PLANS,
    FLY_CONSUMER_DRONES,
    FLY_PROSUMER_DRONES,
    FLY_PRO_DRONES,
    FLY_ENTERPRISE_PAYLOADS
}
