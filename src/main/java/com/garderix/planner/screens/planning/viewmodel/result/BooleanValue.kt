/*
 * Renders an id and a boolean as a JSON object under the key booleanValue.
 */
package com.garderix.planner.screens.planning.viewmodel.result

data class BooleanValue(val id: String, val value: Boolean): ResValue {
    override val jsonValue: String
        get() = "{\"id\":\"${id}\", \"booleanValue\": $value}"
}
