/*
 * Stores and reads manual inspection guidances, their steps and guidance images through the app
 * database's guidance DAO, converting between domain objects and DTO rows. saveGuidances writes
 * one guidance row per input guidance and one step row per step, linking each step to its guidance
 * by id. Reads get a map from each guidance row to its step rows and rebuild domain objects with
 * createGuidance. fetchGuidesForOrg keeps the result in memory, so getLoadedGuides and the
 * area-type filter return an empty list until a fetch has succeeded. Each database call is
 * subscribed on the RxJava io scheduler.
 */
package com.garderix.planner.model.persistance.repositories.guidance

import com.garderix.core.common.entities.ManualInspectionGuidanceStep
import com.garderix.planner.entities.GuidanceImageDescriptor
import com.garderix.planner.entities.ManualInspectionGuidance
import com.garderix.planner.entities.ManualInspectionGuidanceDTO
import com.garderix.planner.entities.ManualInspectionGuidanceStepDTO
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.database.AppDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ManualInspectionGuidanceRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
    private val userDataManager: UserDataManager,
) : ManualInspectionGuidanceRepository {

    /**
     * In-memory cache of guidances; it starts empty and each successful fetchGuidesForOrg replaces
     * the whole list.
     */
    private var loadedGuides: List<ManualInspectionGuidance> = listOf()

    override fun saveGuidances(list: List<ManualInspectionGuidance>): Completable {
        // The org id is read when saveGuidances is called, not on subscribe; with no current org
        // id nothing is written and the returned completable just completes.
        return (userDataManager.currentOrgId?.let { orgId ->
            val guideCompletable = Completable.create { emitter ->
                val guidanceList = list.map { g ->
                    ManualInspectionGuidanceDTO(
                        g.id,
                        orgId.toLong(),
                        g.name,
                        g.description,
                        g.path,
                        g.areaType,
                        g.calibrationType
                    )
                }
                // Guidance rows are written before their steps, one DAO call per row.
                guidanceList.forEach { g -> db.manualInspectionGuidanceDao().saveGuidance(g) }

                // Each step row carries its parent guidance id as the link, with 0 passed as its
                // own id; steps keep the order of each guidance's step list.
                val stepsList = list.flatMap { g ->
                    g.steps.map { s ->
                        ManualInspectionGuidanceStepDTO(
                            0,
                            s.name,
                            s.instruction,
                            s.imageHash,
                            s.imagePostfix,
                            s.showInstructionByDefault,
                            g.id
                        )
                    }
                }
                stepsList.forEach { s -> db.manualInspectionGuidanceDao().saveStep(s) }

                emitter.onComplete()
            }
            guideCompletable
        } ?: Completable.complete())
            .subscribeOn(Schedulers.io())
    }

    override fun saveImage(image: GuidanceImageDescriptor): Completable {
        return Completable.fromCallable {
            db.manualInspectionGuidanceDao().saveGuidanceImage(image)
        }.subscribeOn(Schedulers.io())
    }

    private fun createGuidance(
        guidanceDTO: ManualInspectionGuidanceDTO,
        stepsDTO: List<ManualInspectionGuidanceStepDTO>
    ): ManualInspectionGuidance {
        // The second component, the org id, is skipped because the domain object has no org field.
        val (id, _, name, description, path, areaType, calibrationType) = guidanceDTO

        val steps = stepsDTO.map { s ->
            ManualInspectionGuidanceStep(
                s.name,
                s.instruction,
                s.imageHash,
                s.imagePostfix,
                s.showInstructionByDefault
            )
        }
        return ManualInspectionGuidance(id, name, description, path, areaType, calibrationType, steps)
    }

    /**
     * Builds the same list as getAllGuidancesForOrg but stores it in loadedGuides and emits only
     * completion, so callers read the result through getLoadedGuides afterwards.
     */
    override fun fetchGuidesForOrg(orgId: Long): Completable {
        return db.manualInspectionGuidanceDao().getAllGuidancesWithSteps(orgId)
            .map { map -> map.entries.map { en -> createGuidance(en.key, en.value) } }
            .doOnSuccess { g -> loadedGuides = g }
            .ignoreElement()
            .subscribeOn(Schedulers.io())
    }

    override fun getLoadedGuides(): List<ManualInspectionGuidance> {
        return loadedGuides
    }

    /**
     * Converting the DAO list to a set collapses repeated hashes, e.g. [a, a, b] becomes {a, b};
     * getAllPresentImageHashes below does the same for stored images.
     */
    override fun getAllRequestedImageHashes(): Single<Set<String>> {
        return db.manualInspectionGuidanceDao().getAllRequestedImageHashes()
            .map { b -> b.toSet() }
            .subscribeOn(Schedulers.io())
    }

    override fun getAllPresentImageHashes(): Single<Set<String>> {
        return db.manualInspectionGuidanceDao().getAllPresentImageHashes()
            .map { b -> b.toSet() }
            .subscribeOn(Schedulers.io())
    }

    override fun getAllGuidancesForOrg(orgId: Long): Single<List<ManualInspectionGuidance>> {
        return db.manualInspectionGuidanceDao().getAllGuidancesWithSteps(orgId)
            .map { map -> map.entries.map { en -> createGuidance(en.key, en.value) } }
            .subscribeOn(Schedulers.io())
    }

    /**
     * orgId is not used; only the cached guides are filtered, so an empty areaTypes list or an
     * unfetched cache gives an empty result.
     */
    override fun getLoadedGuidancesForOrgAndAreaType(orgId: Long, areaTypes: List<String>): List<ManualInspectionGuidance> {
        return getLoadedGuides().filter { areaTypes.contains(it.areaType) }
    }

    override fun getGuidanceById(id: String): Maybe<ManualInspectionGuidance> {
        // Only the first map entry is used; an empty map gives an empty Maybe instead of an error.
        return db.manualInspectionGuidanceDao().getGuidanceAndStepsById(id).flatMapMaybe { map ->
            val g = map.entries.firstOrNull()
            if (g != null) {
                Maybe.just(createGuidance(g.key, g.value))
            } else {
                Maybe.empty()
            }
        }
            .subscribeOn(Schedulers.io())
    }

    override fun getGuidanceImageById(hash: String): Maybe<GuidanceImageDescriptor> {
        return db.manualInspectionGuidanceDao().getGuidanceImage(hash).subscribeOn(Schedulers.io())
    }

    override fun removeImages(toRemove: Set<String>): Completable {
        // The DAO delete runs before completion is signalled, so subscribers see completion only
        // after the delete call has returned.
        return Completable.create {
            db.manualInspectionGuidanceDao().deleteImages(toRemove)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun removeAllGuidancesForOrg(orgId: Long): Completable {
        return Completable.fromCallable {
            db.manualInspectionGuidanceDao().deleteGuidancesForOrgId(orgId)
        }.subscribeOn(Schedulers.io())
    }
}
