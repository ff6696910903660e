/*
 * Wraps the planning profile DAO in Rx types whose work starts on subscription and runs on the io
 * scheduler.
 */
package com.garderix.planner.model.persistance.repositories.planningprofiles

import com.garderix.planner.entities.EntityPlanningPluginProfile
import com.garderix.planner.model.database.AppDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlanningProfileRepositoryImpl @Inject constructor(
	private val db: AppDatabase
) : PlanningProfileRepository {

	override fun savePlanningProfiles(profiles: List<EntityPlanningPluginProfile>) =
		Completable.create {
			// Runs on an io thread at subscription; completion is signalled only after the DAO
			// call returns.
			db.planningProfileDao().replacePlanningProfiles(profiles)
			it.onComplete()
		}.subscribeOn(Schedulers.io())!!

	override fun getAllPlanningProfiles() =
		db.planningProfileDao().getAllPlanningProfiles()
			.subscribeOn(Schedulers.io())!!

	/**
	 * Deferred like the save, so profiles are deleted only when a subscriber subscribes.
	 */
	override fun deleteAllPlanningProfiles() = Completable.create {
		db.planningProfileDao().deletePlanningProfiles()
		it.onComplete()
	}.subscribeOn(Schedulers.io())
}
