/*
 * Serves plugin init and compute from the server through NetworkManager, subscribing on the RxJava
 * io scheduler so the request is started off the caller's thread. Compute responses are rebuilt
 * from their JSON entity form into domain objects before they are emitted. The mission editing and
 * description members do no work and return an empty list or null.
 */
package com.garderix.planner.model.planning

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.service.request.RequestPluginCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginInit
import com.garderix.core.planner.parametric.service.response.MissionEditOption
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.core.planner.parametric.service.response.ResponsePluginCompute
import com.garderix.planner.model.network.NetworkManager
import com.garderix.shared.entities.Mission

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class PluginServiceRemote(private val networkManager: NetworkManager) : PluginService {

    override fun init(request: RequestPluginInit, pluginId: String): Single<ResponseInitPlugin> {
        // The init response is emitted as received, with no conversion.
        return networkManager.pluginInit(pluginId, request).subscribeOn(Schedulers.io())
    }

    override fun compute(
        request: RequestPluginCompute,
        pluginId: String
    ): Single<ResponsePluginCompute> {
        // Converts the JSON entities of the remote response into domain objects
        return networkManager.pluginCompute(pluginId, request).map {
            // Missions whose fromJson returns null are dropped and a null list becomes empty, so
            // missions is never null. For example, three received missions with one failing
            // conversion give two. areaState stays null when absent, and the parameter updates and
            // infos pass through unchanged.
            ResponsePluginCompute(
                errString = it.errString,
                missions = it.missions?.mapNotNull { mission -> mission.fromJson() }
                    ?: emptyList(),
                areaState = it.areaState?.fromJson(),
                paramValueUpdates = it.paramValueUpdates,
                paramLabelUpdates = it.paramLabelUpdates,
                infos = it.infos
            )
        }.subscribeOn(Schedulers.io())
    }

    override fun getEditOptions(
        mission: Mission,
        units: MeasurementSystem,
    ): List<MissionEditOption> {
        return listOf()
    }

    override fun editMission(
        editOptionId: String,
        value: Double,
        units: MeasurementSystem,
        mission: Mission,
    ): Mission? {
        // Always null, so no edit is applied through this service.
        return null
    }

    override fun generateDescription(mission: Mission, units: MeasurementSystem): String? {
        return null
    }
}
