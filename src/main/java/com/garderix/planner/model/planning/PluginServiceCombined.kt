/*
 * Routes plugin init and compute by looking up the plugin id in LocalCatalog on every call. A
 * match runs on the on-device PluginServiceLocal, and a miss goes to PluginServiceRemote through
 * the injected NetworkManager. Edit options, mission edits and descriptions always go to the local
 * service, whichever plugin produced the mission. Both delegates are created once and kept for the
 * object's lifetime, and as a Singleton that one pair serves the whole app.
 */
package com.garderix.planner.model.planning

import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.service.impl.LocalCatalog
import com.garderix.core.planner.parametric.service.impl.PluginServiceLocal
import com.garderix.core.planner.parametric.service.request.RequestPluginCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginInit
import com.garderix.core.planner.parametric.service.response.MissionEditOption
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.core.planner.parametric.service.response.ResponsePluginCompute
import com.garderix.planner.model.network.NetworkManager
import com.garderix.shared.entities.Mission

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Runs plugins found in the local catalog on the device and delegates all others to the server.
 */
@Singleton
class PluginServiceCombined @Inject constructor(
    networkManager: NetworkManager,
) : PluginService {

    /**
     * Created here rather than injected, with no constructor arguments.
     */
    private val pluginServiceLocal = PluginServiceLocal()
    /**
     * Reuses the NetworkManager this service was constructed with.
     */
    private val pluginServiceRemote = PluginServiceRemote(networkManager)

    override fun init(request: RequestPluginInit, pluginId: String): Single<ResponseInitPlugin> {
        // Only whether the lookup returns null matters; the returned plugin is discarded. For
        // example, an id absent from the catalog yields null and init is sent over the network.
        return when (LocalCatalog.getPlugin(pluginId)) {
            null -> pluginServiceRemote.init(request, pluginId)
            else -> pluginServiceLocal.init(request, pluginId)
        }
    }

    override fun compute(
        request: RequestPluginCompute,
        pluginId: String
    ): Single<ResponsePluginCompute> {
        // Same catalog check as init, so a plugin is initialised and computed by the same delegate
        // as long as the catalog does not change between the calls.
        return when (LocalCatalog.getPlugin(pluginId)) {
            null -> pluginServiceRemote.compute(request, pluginId)
            else -> pluginServiceLocal.compute(request, pluginId)
        }
    }

    /**
     * Not routed by the catalog; the remote delegate would only return an empty list here.
     */
    override fun getEditOptions(
        mission: Mission,
        units: MeasurementSystem,
    ): List<MissionEditOption> {
        return pluginServiceLocal.getEditOptions(mission, units)
    }

    override fun editMission(
        editOptionId: String,
        value: Double,
        units: MeasurementSystem,
        mission: Mission,
    ): Mission? {
        return pluginServiceLocal.editMission(editOptionId, value, units, mission)
    }

    override fun generateDescription(mission: Mission, units: MeasurementSystem): String? {
        return pluginServiceLocal.generateDescription(mission, units)
    }
}
