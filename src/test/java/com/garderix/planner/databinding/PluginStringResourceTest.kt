/*
 * Checks that a planning plugin's label, named as "R.string..." text, is formatted from the app's
 * string resources under Robolectric.
 */
package com.garderix.planner.databinding

import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Core's planning plugins name their labels as "R.string..." text; the app (DHApplication) resolves them.
@RunWith(RobolectricTestRunner::class)
class PluginStringResourceTest {
    @Test
    fun pluginLabelNamedAsRStringIsFormattedFromTheAppsStrings() {
        com.garderix.planner.withoutProcessExit()
        val radius = ParametricMissionParamRangeDoubleLabelDescriptor(
            ParametricMissionParamRangeDoubleLabelType.NUMBER, "R.string.paramOrbitPluginLabelRadius", 1,
        )
        // With 1 as the descriptor's precision argument, 12.34 comes out as "12.3", one decimal
        // place, inside the radius label's text.
        assertEquals("Radius: 12.3", radius.getLabelText(null, 12.34))
    }
}
