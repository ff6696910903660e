/*
 * Keeps an in-memory map of mission plugin profile settings keyed by plugin id, loaded from a
 * local repository. When online, sync downloads profiles, stores each as JSON, then reloads the
 * map from the repository. Offline or after a failed download it only reloads. The getters read
 * whatever map the last reload put in place, and the last sync time lives in the injected
 * preferences through a handler.
 */
package com.garderix.planner.model.planningprofile

import android.content.SharedPreferences
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.planner.entities.EntityPlanningPluginProfile
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandler
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.planningprofiles.PlanningProfileRepository
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.google.gson.GsonBuilder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlanningPluginProfileManagerImpl @Inject constructor(
        eventBus: DhEventBus,
        private val networkManager: NetworkManager,
        private val planningProfileRepository: PlanningProfileRepository,
        private val preferences: SharedPreferences
) : PlanningPluginProfileManager {

    /**
     * Set to true once the downloaded profiles are saved, without waiting for the following reload
     * to finish.
     */
    @Volatile
    private var planningPluginProfilesProcessed = false

    /**
     * With special floating point values enabled, NaN and infinite numbers in the settings are
     * written to JSON instead of causing an exception.
     */
    private val gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()

    private val syncTimeHandler = makeCurrentTimeWriter()
    /**
     * Each reload replaces this map as a whole rather than changing it in place, so a map returned
     * earlier keeps its old contents.
     */
    private var planningPluginProfiles = HashMap<String, List<MissionPluginProfileSettings>>()

    override fun sync(): Completable {
        // Completing on any path, offline and fallback included, runs the sync time update below,
        // and the work is subscribed on the IO scheduler.
        return Completable.create { ce ->
            // Without a connection only the locally stored profiles are loaded
            if (!AndroidUtils.isDeviceOnline()) {
                processPlanningProfilesOffline(ce)
                return@create
            }
            networkManager.getPlanningPluginProfiles().subscribe ({
                // Each downloaded planning profile holds a map of plugin key to settings, and
                // flattening gives one entity per entry; a profile with two entries yields two
                // entities sharing its id.
                val newPlanningProfiles = it.flatMap {
                    planningProfile -> planningProfile.pluginProfile.map {
                        // copy(profile.key) replaces the first constructor property of the
                        // settings with the map key before the settings are stored as JSON.
                        profile -> EntityPlanningPluginProfile(planningProfile.id, profile.key, gson.toJson(profile.value.copy(profile.key)))
                    }
                }
                planningProfileRepository.savePlanningProfiles(newPlanningProfiles)
                    .subscribe( {
                        // The emitter completes only after the repository has been read back, so
                        // subscribers find the new map already in memory.
                        reloadProfiles()
                            .subscribe({
                                ce.onComplete()
                            }, { throwable -> ce.tryOnError(throwable) })
                        planningPluginProfilesProcessed = true
                    }, { throwable -> Logger.logError(throwable.message ?: "Failed to save planning profiles")
                        ce.tryOnError(throwable)
                    })
            }, { throwable -> Logger.logError(throwable.message ?: "Failed to sync planning profile settings")
                // A failed download is logged and does not fail sync; the stored profiles are
                // loaded instead.
                processPlanningProfilesOffline(ce)
            })
        }
        .doOnComplete { syncTimeHandler.updateSyncTime() }
        .subscribeOn(Schedulers.io())
    }

    /**
     * Repository errors are swallowed, and the in-memory map stays as it is until the next reload.
     */
    override fun deleteAllPlanningProfiles() {
        planningProfileRepository.deleteAllPlanningProfiles()
        .subscribe({ }, { })
    }

    override fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>> {
        return syncTimeHandler.getLastSyncTimeFlow()
    }

    override fun getLastSyncTime(): Long? {
        return syncTimeHandler.getLastSyncTime()
    }

    override fun getAllPlanningPluginProfiles(): Map<String, List<MissionPluginProfileSettings>> {
        return planningPluginProfiles;
    }

    override fun getPlanningProfilesByPluginId(pluginId: String): List<MissionPluginProfileSettings>? {
        return planningPluginProfiles.get(pluginId);
    }

    /**
     * Groups stored entities by plugin id and decodes each JSON string. Entities for plugins A, A
     * and B give {A: [two settings], B: [one]}, while an empty repository gives an empty map and
     * no log line.
     */
    private fun reloadProfiles(): Completable {
        return Completable.create { ce ->
            planningProfileRepository.getAllPlanningProfiles()
                .subscribe({ planningProfiles ->
                    val localPlanningPluginProfiles = planningProfiles.groupBy {
                            profile -> profile.pluginId
                    }.mapValues {
                            entry -> entry.value.map {
                                jsonString -> gson.fromJson(jsonString.json, MissionPluginProfileSettings::class.java)
                            }
                    }
                    planningPluginProfiles = HashMap(localPlanningPluginProfiles)
                    if (planningPluginProfiles.isNotEmpty()){
                        Logger.logInfo("Loaded planning plugin profiles")
                    }
                    ce.onComplete()
                }, { throwable -> ce.tryOnError(throwable) })
        }
    }

    private fun processPlanningProfilesOffline(ce: CompletableEmitter){
        reloadProfiles().subscribe({ ce.onComplete() }, { throwable -> ce.tryOnError(throwable) })
    }

    /**
     * Passes the concrete runtime class to the handler along with the preferences.
     */
    private fun makeCurrentTimeWriter(): SyncTimeStorageHandler {
        return SyncTimeStorageHandlerImpl(preferences, this::class)
    }
}
