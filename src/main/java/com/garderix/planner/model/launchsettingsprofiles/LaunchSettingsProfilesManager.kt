/*
 * Declares access to launch settings profiles: reading the stored copies, refreshing them with
 * sync, and reading when the last sync happened.
 */
package com.garderix.planner.model.launchsettingsprofiles

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.entities.database.EntityLaunchSettingsProfile
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface LaunchSettingsProfilesManager {

    fun getAllLaunchSettingsProfiles(): Single<List<EntityLaunchSettingsProfile>>
    fun sync(): Completable

    /**
     * Wrapped in SingleValue so that an absent time can still be emitted.
     */
    fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>>

    fun getLastSyncTime(): Long?
}
