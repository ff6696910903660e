/*
 * Live stream resolution options; typeName differs from the constant name only for FULL_HD, whose
 * typeName is "FULL HD".
 */
package com.garderix.core.common.entities.livestream

enum class LiveStreamResolutionType(val typeName: String) {
    SD("SD"),
    HD("HD"),
    FULL_HD("FULL HD")
}
