/*
 * Keeps the planner State in the database for the current organization, working on the IO
 * scheduler. Writes go through StateDto.fromState and the state DAO. Reads first look for a State
 * left in SharedPreferences under three keys; if one is found, they return it and move it into the
 * database, and otherwise they load the row for the current org. Without a current org, saving
 * writes nothing and reading emits nothing.
 */
package com.garderix.planner.model.persistance.repositories.state

import android.content.SharedPreferences

import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.planner.entities.StateDto
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.database.AppDatabase
import com.google.gson.JsonSyntaxException

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Optional

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StateRepositoryImpl @Inject constructor(
    private val database: AppDatabase,
    private val preferences: SharedPreferences,
    private val userDataManager: UserDataManager,
): StateRepository {

    /**
     * Shared by the preferences parsing below and by the database rows, which receive it in
     * getState(gson).
     */
    internal val gson = JsonSerializable.buildGsonObjectForState()

    /**
     * Completes without error in every branch; nothing is written when there is no current org or
     * fromState returns null.
     */
    override fun saveState(state: State): Completable {
        return Completable.create { ce ->
            userDataManager.currentOrgId?.let { orgId ->
                StateDto.fromState(orgId.toLong(), state)?.let { stateDto ->
                    database.stateDao().saveState(stateDto)
                    ce.onComplete()
                    // Leaves the lambda so the trailing onComplete is not signalled a second time.
                    return@create
                }
            }
            ce.onComplete()
        }
            .subscribeOn(Schedulers.io())
    }

    override fun getState(): Maybe<State> {
        // Deferred so the preferences and the current org are read at subscription time, not when
        // getState is called.
        return Maybe.defer {
            // State left in preferences is moved into the database once
            getStateFromPreferences()?.let { state ->
                // The preferences copy is removed only after a successful write for a current org;
                // errors are ignored and the copy is kept for a later read.
                saveState(state).subscribe({
                    if (userDataManager.currentOrgId != null) removeStateFromSharedPreferences()
                }, {})
                // The state is emitted without waiting for the save, which runs on its own IO
                // subscription.
                return@defer Maybe.just(state)
            }
            userDataManager.currentOrgId?.let { orgId ->
                return@defer database.stateDao().getStateForOrgId(orgId).mapOptional { Optional.ofNullable(it.getState(gson)) }
            }
            return@defer Maybe.empty<State>()
        }
            .subscribeOn(Schedulers.io())
    }

    private fun getStateFromPreferences(): State? {
        // A missing key yields the empty default, which the blank check below turns into null.
        val stateJson = preferences.getString(STATE_KEY, "") ?: return null
        if (stateJson.isBlank()) return null
        return try {
            val state: JsonState = gson.fromJson(stateJson, JsonState::class.java)
            val selectedSiteId = preferences.getString(SELECTED_SITE_ID_KEY, null)
            val selectedSiteName = preferences.getString(SELECTED_SITE_NAME_KEY, null)
            StateImpl(
                state.areaState.fromJson(),
                state.missionState.fromJson(),
                if (selectedSiteId != null && selectedSiteName != null) selectedSiteId to selectedSiteName else null,
            )
        } catch (ex: JsonSyntaxException) {
            // Unparsable JSON clears all three keys so the bad copy is not parsed again on the
            // next read.
            removeStateFromSharedPreferences()
            null
        }
    }

    private fun removeStateFromSharedPreferences() {
        preferences.edit()
            .remove(STATE_KEY)
            .remove(SELECTED_SITE_ID_KEY)
            .remove(SELECTED_SITE_NAME_KEY)
            .apply()
    }

    companion object {
        private const val STATE_KEY = "areaState.STATE_KEY"
        private const val SELECTED_SITE_ID_KEY = "areaState.SELECTED_SITE_ID_KEY"
        private const val SELECTED_SITE_NAME_KEY = "areaState.SELECTED_SITE_NAME_KEY"
    }
}
