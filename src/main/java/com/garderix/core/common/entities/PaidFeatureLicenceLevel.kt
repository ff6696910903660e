/*
 * Licence tiers with integer levels; TRIAL's level sits between PROFESSIONAL and ENTERPRISE.
 */
package com.garderix.core.common.entities

enum class PaidFeatureLicenceLevel(val level: Int) {
    NO_LICENCE(0),
    LEGACY_BASIC(1),
    STARTER(2),
    PROFESSIONAL(3),
    TRIAL(4),
    ENTERPRISE(5),
}
