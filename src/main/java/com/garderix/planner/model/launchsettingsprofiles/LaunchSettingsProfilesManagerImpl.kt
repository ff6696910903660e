/*
 * Keeps locally stored launch settings profiles in step with the server. sync fetches all profiles
 * from NetworkManager, maps each one to an EntityLaunchSettingsProfile, saves the list through the
 * repository and only then records the sync time. Reads of profiles go to the repository, and
 * reads of the sync time go to the sync time handler.
 */
package com.garderix.planner.model.launchsettingsprofiles

import android.content.SharedPreferences
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.database.EntityLaunchSettingsProfile
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandler
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.launchprofilesettings.LaunchSettingsProfilesRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LaunchSettingsProfilesManagerImpl @Inject constructor(
    private val networkManager: NetworkManager,
    private val launchProfilesRepository: LaunchSettingsProfilesRepository,
    private val preferences: SharedPreferences
) : LaunchSettingsProfilesManager {

    /**
     * Built during construction from the preferences constructor property, which is already
     * assigned when this initializer runs.
     */
    private val syncTimeHandler: SyncTimeStorageHandler = makeCurrentTimeWriter()

    override fun sync(): Completable {
        return networkManager.getAllLaunchSettingsProfiles()
            .flatMapCompletable { profiles ->
                val entities = profiles.map {
                    EntityLaunchSettingsProfile(
                        profileName = it.profileName,
                        json = it.profileJson
                    )
                }
                // Completion of this returned Completable drives the chain, so the sync time is
                // written only after saving succeeds.
                launchProfilesRepository.saveLaunchSettingsProfiles(entities)
            }
            .doOnComplete {
                syncTimeHandler.updateSyncTime()
            }
            .doOnError {
                // doOnError only logs, so the error still reaches the subscriber and the sync time
                // stays unchanged. The whole chain is subscribed on the io scheduler.
                Logger.logError(it.message ?: "Failed to sync launch settings profiles")
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getAllLaunchSettingsProfiles(): Single<List<EntityLaunchSettingsProfile>> {
        return launchProfilesRepository.getAllLaunchSettingsProfiles()
    }

    override fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>> = syncTimeHandler.getLastSyncTimeFlow()

    override fun getLastSyncTime(): Long? = syncTimeHandler.getLastSyncTime()

    private fun makeCurrentTimeWriter(): SyncTimeStorageHandler = SyncTimeStorageHandlerImpl(preferences, this::class)
}
