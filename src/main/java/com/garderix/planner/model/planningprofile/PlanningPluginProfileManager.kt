/*
 * Contract for syncing mission plugin profile settings, clearing them, reading the last sync time
 * once or as a stream, and looking the settings up all together or by plugin id.
 */
package com.garderix.planner.model.planningprofile

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

interface PlanningPluginProfileManager {

    fun sync(): Completable
    fun deleteAllPlanningProfiles()
    fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>>
    fun getLastSyncTime(): Long?
    fun getAllPlanningPluginProfiles(): Map<String, List<MissionPluginProfileSettings>>
    fun getPlanningProfilesByPluginId(pluginId: String): List<MissionPluginProfileSettings>?
}
