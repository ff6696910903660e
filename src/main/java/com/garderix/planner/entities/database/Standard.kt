package com.garderix.planner.entities.database

import kotlinx.serialization.Serializable

/**
 * Components ["A", "B"] and conditions ["C"] give the description "A/B/C"; if both lists are
 * empty, it is "".
 */
@Serializable
data class Standard(
    val guid: String,
    val components: List<String>,
    val conditions: List<String>
) {
    /**
     * Creates a single String that represents the Standard description.
     * Uses [components] and [conditions] and adds them together with a slash.
     * Will return the components without the conditions and vice versa if the other list is empty.
     */
    val description: String
        get() = (components + conditions).joinToString(separator = "/")
}
