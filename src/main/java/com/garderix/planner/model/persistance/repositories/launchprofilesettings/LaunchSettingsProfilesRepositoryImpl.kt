/*
 * Implements the profile repository by passing each call to the database's launch profile DAO and
 * moving the work onto the RxJava IO scheduler. Writes are wrapped in Completable.create, so the
 * blocking DAO call runs only when something subscribes. Reads return the DAO's own Single or
 * Maybe with subscribeOn added.
 */
package com.garderix.planner.model.persistance.repositories.launchprofilesettings

import com.garderix.planner.entities.database.EntityLaunchSettingsProfile
import com.garderix.planner.model.database.AppDatabase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LaunchSettingsProfilesRepositoryImpl @Inject constructor(
    private val db: AppDatabase
): LaunchSettingsProfilesRepository {
    override fun saveLaunchSettingsProfile(profile: EntityLaunchSettingsProfile): Completable {
        // The DAO call runs inside the create block, so nothing is written before a subscriber
        // arrives; an exception thrown there reaches the subscriber as an error instead of
        // onComplete.
        return Completable.create {
            db.launchProfileSettingsDao().saveLaunchSettingsProfile(profile)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun saveLaunchSettingsProfiles(profiles: List<EntityLaunchSettingsProfile>): Completable {
        return Completable.create {
            db.launchProfileSettingsDao().saveLaunchSettingsProfiles(profiles)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun deleteLaunchSettingsProfile(id: String): Completable {
        return Completable.create {
            db.launchProfileSettingsDao().deleteLaunchSettingsProfile(id)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun getAllLaunchSettingsProfiles(): Single<List<EntityLaunchSettingsProfile>> {
        return db.launchProfileSettingsDao().getAllLaunchSettingsProfiles()
            .subscribeOn(Schedulers.io())
    }

    override fun getLaunchParams(name: String): Maybe<EntityLaunchSettingsProfile> {
        return db.launchProfileSettingsDao().getLaunchParams(name)
            .subscribeOn(Schedulers.io())
    }

}
