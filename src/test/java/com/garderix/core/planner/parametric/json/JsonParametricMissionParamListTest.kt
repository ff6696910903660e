/*
 * Parses stored JSON in which an entry of an unknown type comes before a known boolean, and checks
 * that updateValuesFromJson still sets the "reverse" param.
 */
package com.garderix.core.planner.parametric.json

import com.garderix.core.common.entities.Units
import com.garderix.core.planner.parametric.params.ParametricMissionParam
import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonParametricMissionParamListTest {
    @Test
    fun aStoredEntryOfATypeThisVersionDoesNotKnowIsSkippedAndTheNextIsStillRestored() {
        // It starts as false, so a true value afterwards can only have come from the JSON.
        val reverse = ParametricMissionParamBoolean("reverse", false) { "" }
        val stored = """{"boolParams":[{"id":"newer","type":"SWITCH","value":true},{"id":"reverse","type":"BOOLEAN","value":true}]}"""

        JsonParametricMissionParamList.fromJsonString(stored)
            .updateValuesFromJson(Units.METRIC, mapOf<String, ParametricMissionParam<*>>("reverse" to reverse))

        assertEquals(true, reverse.value)
    }
}
