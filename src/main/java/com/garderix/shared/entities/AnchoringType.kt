/*
 * Anchoring modes ranked by priority; every mode except FIXED counts as relative.
 */
package com.garderix.shared.entities

enum class AnchoringType(val priority: Int) {
    FIXED(0),
    RELATIVE_POSITION_FIXED_ORIENTATION(1),
    RELATIVE(2);

    val isRelative get() = this != FIXED

}
