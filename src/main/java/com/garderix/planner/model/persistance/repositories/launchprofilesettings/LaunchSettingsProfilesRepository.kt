/*
 * Declares how launch settings profiles are saved, deleted and read, with each call returned as an
 * RxJava Completable, Single or Maybe so that callers choose when the work runs.
 */
package com.garderix.planner.model.persistance.repositories.launchprofilesettings

import com.garderix.planner.entities.database.EntityLaunchSettingsProfile

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface LaunchSettingsProfilesRepository {
    companion object {
        const val DEFAULT_LAUNCH_PARAMS_NAME = "Default"
    }

    fun saveLaunchSettingsProfile(profile: EntityLaunchSettingsProfile): Completable

    fun saveLaunchSettingsProfiles(profiles: List<EntityLaunchSettingsProfile>): Completable

    fun deleteLaunchSettingsProfile(id: String): Completable

    fun getAllLaunchSettingsProfiles(): Single<List<EntityLaunchSettingsProfile>>

    /**
     * The Maybe return type lets a lookup by name finish without a value when no profile matches.
     */
    fun getLaunchParams(name: String): Maybe<EntityLaunchSettingsProfile>
}
