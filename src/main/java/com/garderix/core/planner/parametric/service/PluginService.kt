/*
 * Declares the contract for a parametric mission plugin backend. Each plugin is chosen by a
 * pluginId string. Init and compute run asynchronously and return RxJava Single results. Edit
 * options, mission edits and descriptions are synchronous calls that take a Mission together with
 * a measurement system.
 */
package com.garderix.core.planner.parametric.service

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.planner.parametric.service.request.RequestPluginCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginInit
import com.garderix.core.planner.parametric.service.response.MissionEditOption
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.core.planner.parametric.service.response.ResponsePluginCompute
import com.garderix.shared.entities.Mission
import io.reactivex.rxjava3.core.Single

interface PluginService {
    fun init(request: RequestPluginInit, pluginId: String): Single<ResponseInitPlugin>
    fun compute(request: RequestPluginCompute, pluginId: String): Single<ResponsePluginCompute>
    /**
     * Takes the mission and units directly, not a pluginId. A null return from editMission or
     * generateDescription lets an implementation report that it produced no result.
     */
    fun getEditOptions(mission: Mission, units: MeasurementSystem): List<MissionEditOption>

    /**
     * Edits the [mission] according to the [value] in [units] system and returns new mission.
     */
    fun editMission(
        editOptionId: String,
        value: Double,
        units: MeasurementSystem,
        mission: Mission
    ): Mission?

    fun generateDescription(mission: Mission, units: MeasurementSystem): String?
}
