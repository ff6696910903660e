/*
 * Renders an id and an integer as a JSON object under the key numberValue.
 */
package com.garderix.planner.screens.planning.viewmodel.result

data class NumberValue(val id: String, val value: Int): ResValue {
    override val jsonValue: String
        get() = "{\"id\":\"${id}\", \"numberValue\": $value}"
}
