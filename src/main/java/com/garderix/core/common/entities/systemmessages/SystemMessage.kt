/*
 * Sealed base for system messages; every subtype must supply its WarningLevel, and subtypes must
 * share this package and module.
 */
package com.garderix.core.common.entities.systemmessages

sealed class SystemMessage {
    abstract val warningLevel: WarningLevel
}
