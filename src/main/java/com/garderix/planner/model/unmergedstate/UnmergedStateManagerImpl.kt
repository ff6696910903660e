/*
 * Keeps a local "unmerged" record of the open site's editing state while state merge sync is
 * enabled. updateLastUnmergedState reads the selected site and the saved user, then asks the
 * unmerged-site repository whether a record already exists. If one exists, it is updated with a
 * diff against the last synced state; if not, getUnmergedStateDefault builds a new one and it is
 * saved. When no site is selected, the work goes to AutoSaveSiteHandler instead. Every
 * collaborator is a dagger.Lazy, so each is only created on its first get().
 */
package com.garderix.planner.model.unmergedstate

import android.content.Context

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.database.UnmergedSiteDto
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.mergesync.domain.manager.MergeSyncManagerImpl
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.unmergedsite.UnmergedSiteRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UnmergedStateManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    navigationManager: dagger.Lazy<NavigationManager>,
    flightManager: dagger.Lazy<FlightManager>,
    siteRepository: dagger.Lazy<SiteRepository>,
    private val appSetupManager: dagger.Lazy<AppSetupManager>,
    private val userDataRepository: dagger.Lazy<UserDataRepository>,
    private val stateManager: dagger.Lazy<StateManager>,
    private val unmergedSiteRepository: dagger.Lazy<UnmergedSiteRepository>,
    private val mergeSyncManager: dagger.Lazy<MergeSyncManagerImpl>
) : UnmergedStateManager {

    private val mergeStateDiffCalculator = MergeStateDiffCalculator()
    /**
     * Auto-save is handed off to this handler, and the lazy providers are passed in still
     * unresolved.
     */
    private val autoSaveSiteHandler = AutoSaveSiteHandler(
        navigationManager = navigationManager,
        flightManager = flightManager,
        siteRepository = siteRepository,
        stateManager = stateManager,
        userDataRepository = userDataRepository,
        context = context
    )

    /**
     * The method does nothing unless USE_STATE_MERGE_SYNC is enabled. The Completable is
     * subscribed here, so failures are only logged and the caller never learns whether the save
     * worked.
     */
    override fun updateLastUnmergedState(newState: State, isAutoSaveAllowed: Boolean) {
        if (appSetupManager.get().isEnabled(AppFunctionality.USE_STATE_MERGE_SYNC)) {
            val siteId = stateManager.get().lastState.selectedSiteId
            val userId = userDataRepository.get().getSavedUserDetails()?.dhUserId
            val currentOrganizationId = userDataRepository.get().getSavedUserDetails()?.currentOrganizationId

            // Records are keyed by site, user and organization, so a missing user id or
            // organization id means nothing is written.
            if (userId == null || currentOrganizationId == null) {
                Logger.logError("Failed to save new last unmerged state: " + "the user is not defined.")
                return
            }

            if (siteId != null) {
                // This existence check picks update or insert. For example, a second edit of the
                // same site by the same user and organization takes the update path.
                unmergedSiteRepository.get().isUnmergedSiteIdExist(siteId, userId, currentOrganizationId)
                    .flatMapCompletable { unmergedSiteExist ->
                        if (unmergedSiteExist) {
                            updateLastUnmergedState(siteId, userId, currentOrganizationId, newState)
                        } else {
                            saveNewUnmergedState(siteId, userId, currentOrganizationId, newState)
                        }
                    }
                    .subscribe({}, { throwable ->
                        Logger.logError("Failed to save new last unmerged state: " + throwable.localizedMessage)
                    })
            } else { // no site opened in the current application state
                // Auto-save needs both the caller's permission and a state with content.
                if (isAutoSaveAllowed && !newState.isEmpty()) {
                    autoSaveSiteHandler.performSiteAutoSave()
                }
            }
        }
    }

    /**
     * If a synced baseline exists and the diff finds no deleted or changed entities, the method
     * completes without writing. Without a baseline, the whole state is always recorded.
     */
    private fun saveNewUnmergedState(
        siteId: String,
        userId: Int,
        currentOrganizationId: Long,
        newState: State
    ): Completable {
        val stateJsonSyncedVersion = mergeSyncManager.get().getCurrentStateSyncedVersion()?.state
        val unmergedSiteDto: UnmergedSiteDto?

        if (stateJsonSyncedVersion != null) {
            val deletedEntities = mergeStateDiffCalculator.getDeletedEntities(stateJsonSyncedVersion, newState)
            val modifiedEntities = mergeStateDiffCalculator.getChangedEntities(stateJsonSyncedVersion, newState)

            if (deletedEntities.isEmpty() && modifiedEntities.isEmpty()) {
                Logger.logInfo("UnmergedState: no modifications found")
                return Completable.complete()
            } else {
                unmergedSiteDto = getUnmergedStateDefault(siteId, userId, currentOrganizationId, newState)
            }
        } else {
            unmergedSiteDto = getUnmergedStateDefault(siteId, userId, currentOrganizationId, newState)
        }

        unmergedSiteDto?.let {
            return unmergedSiteRepository.get().saveUnmergedSite(it)
        }

        // This point is reached only when getUnmergedStateDefault returned null because the state
        // failed to serialize to JSON. The error then reaches the subscriber in
        // updateLastUnmergedState, which logs it.
        return Completable.error(RuntimeException(context.getString(R.string.save_unmerged_state_failed)))
    }

    private fun updateLastUnmergedState(
        siteId: String,
        userId: Int,
        currentOrganizationId: Long,
        newState: State
    ): Completable {
        val stateJsonSyncedVersion = mergeSyncManager.get().getCurrentStateSyncedVersion()?.state
        val deletedEntities: List<String>
        val modifiedEntitiesBlob: String

        // An update needs a synced baseline to diff against. Without one, the Completable fails
        // and nothing is written.
        if (stateJsonSyncedVersion != null) {
            deletedEntities = mergeStateDiffCalculator.getDeletedEntities(stateJsonSyncedVersion, newState)
            modifiedEntitiesBlob = mergeStateDiffCalculator.getChangedStateJson(
                stateJsonSyncedVersion, newState
            )
        } else {
            return Completable.error(RuntimeException(context.getString(R.string.update_unmerged_state_failed)))
        }

        val stateHolderGuid = stateManager.get().lastStateHolder.stateHolderGuid

        // orEmpty means a failed serialization stores an empty full state rather than failing the
        // update.
        return unmergedSiteRepository.get().updateLastUnmergedState(
            siteId = siteId,
            userId = userId,
            orgId = currentOrganizationId,
            deletedEntities = deletedEntities,
            changedEntitiesStateJson = modifiedEntitiesBlob,
            stateHolderGuid = stateHolderGuid,
            fullState = JsonState(newState, newState.selectedSiteIdName).toJsonString().orEmpty()
        )
    }

    /**
     * Builds the record for a first save. Deleted ids, changed JSON and revision id all depend on
     * whether a synced version exists.
     */
    private fun getUnmergedStateDefault(
        siteId: String,
        userId: Int,
        currentOrganizationId: Long,
        newState: State
    ): UnmergedSiteDto? {
        val stateJsonSyncedVersion = mergeSyncManager.get().getCurrentStateSyncedVersion()?.state

        // With no synced version there is nothing to have been deleted from, so the list is empty.
        val deletedEntities = stateJsonSyncedVersion?.let {
            mergeStateDiffCalculator.getDeletedEntities(stateJsonSyncedVersion, newState)
        } ?: emptyList()

        val revisionId = mergeSyncManager.get().getCurrentStateSyncedVersion()?.syncedRevisionId
        val selectedSiteIdName: Pair<String, String>? = newState.selectedSiteIdName

        // The full state must serialize, because it is stored as fullStateJson and may also serve
        // as the changed blob.
        val stateJson = JsonState(newState, selectedSiteIdName).toJsonString() ?: run {
            Logger.logError("Failed to retrieve jsonState during saving last unmerged state")
            return null
        }

        // Without a baseline, the changed blob is the full state JSON, so every entity counts as
        // changed.
        val modifiedEntitiesBlob = stateJsonSyncedVersion?.let {
            mergeStateDiffCalculator.getChangedStateJson(stateJsonSyncedVersion, newState)
        } ?: stateJson

        // The site name is the second element of the selected-site pair, or "" when no pair is
        // present.
        val siteName = selectedSiteIdName?.let { (_, second) -> second } ?: ""
        val stateHolderGuid = stateManager.get().lastStateHolder.stateHolderGuid

        return UnmergedSiteDto(
            siteId = siteId,
            siteName = siteName,
            stateHolderGuid = stateHolderGuid,
            userId = userId,
            orgId = currentOrganizationId,
            siteRevisionId = revisionId ?: generateGuid(),
            deletedEntityIds = deletedEntities,
            changedEntitiesStateJson = modifiedEntitiesBlob,
            fullStateJson = stateJson
        )
    }
}
