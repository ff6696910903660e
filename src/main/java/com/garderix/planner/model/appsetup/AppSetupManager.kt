/*
 * Declares the app setup contract: readiness and profile-change streams, endpoint and metadata
 * values for the current profile, the catalog with its mission types, profile reloading and
 * selection, and functionality checks.
 */
package com.garderix.planner.model.appsetup

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.planner.parametric.planning.CatalogSkin
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.shared.entities.SelectedArea
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable

interface AppSetupManager {
    /**
     * Both streams emit Unit, so subscribers only learn that an event happened and must reread
     * this manager's properties for the data.
     */
    val isReadyFlow: Observable<Unit>
    val profilesChangedEventFlow: Flowable<Unit>
    val baseUrlCore: String
    val fullBaseUrl: String
    val currentProfileName: String
    val metadata: Map<String, String>
    val isCurlLoggingEnabled: Boolean
    val isProfileSelectionNeeded: Boolean
    val availableAppProfiles: List<AppProfile>
    val whiteLabel: String

    val catalog: List<CatalogSkin>
    fun isAnySuitableMissionType(assets: Set<SelectedArea>): Boolean
    fun isCreationAvailable(catalogId: String): Boolean
    val missionTypesForCreation: Map<String, MissionTypeConfig>
    val availableMissionTypes: Map<String, MissionTypeConfig>

    /**
     * Being a Set, an id shared by several profiles appears once.
     */
    val allMissionTypeIdsForAllProfiles: Set<String>

    /**
     * Completable reports only completion or an error and carries no value.
     */
    fun reloadProfiles(): Completable
    fun onAppProfileSelected(name: String, saveAsDefault: Boolean)

    fun isEnabled(functionality: AppFunctionality): Boolean
    fun anyEnabled(vararg functionality: AppFunctionality): Boolean
    fun allEnabled(vararg functionality: AppFunctionality): Boolean
}
