package com.garderix.planner.model.persistance.repositories.planningprofiles

import com.garderix.planner.entities.EntityPlanningPluginProfile
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Every operation returns a deferred Rx type, so the database is untouched until subscription.
 */
interface PlanningProfileRepository {
    /**
     * Save [profiles] to database
     */
    fun savePlanningProfiles(profiles: List<EntityPlanningPluginProfile>): Completable

    /**
     * Loads planning profiles from the DB
     */
    fun getAllPlanningProfiles(): Single<List<EntityPlanningPluginProfile>>

    /**
     * Deletes planning profiles from the DB
     */
    fun deleteAllPlanningProfiles(): Completable
}
