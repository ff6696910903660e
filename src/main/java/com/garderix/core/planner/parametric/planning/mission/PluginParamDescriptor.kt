/*
 * Holds one plugin parameter's description as a flat record that kotlinx.serialization can encode
 * and decode, with slots for its type, label, range, value, choice options and dependencies.
 */
package com.garderix.core.planner.parametric.planning.mission

import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType
import com.garderix.core.planner.parametric.params.ParametricMissionParamType
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that omits any key and leaves that
 * property null instead of failing.
 */
@Serializable
data class PluginParamDescriptor(
    val id: String? = null,

    val type: ParametricMissionParamType? = null,
    val tabId: String? = null,
    val label: String? = null,
    val labelDescriptor: RangeDoubleLabelDescriptor? = null,
    val range: RangeDescriptor? = null,
    val numberType: ParametricMissionParamNumberType? = null,
    val valueNumber: Double? = null,
    val valueString: String? = null,
    val hint: String? = null,
    val valueBoolean: Boolean? = null,
    val choiceOptions: List<ChoiceOptionDescriptor>? = null,
    val choiceWithNoSelection: Boolean? = null,
    val dependencies: List<DependencyDescriptor>? = null
) : java.io.Serializable
