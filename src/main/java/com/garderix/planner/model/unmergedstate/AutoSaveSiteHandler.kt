/*
 * Saves the current planning state as a new site when a flight is in progress, and otherwise
 * navigates to the SaveSite screen. The background save gives the state a fresh guid and a default
 * name. It serializes the state to JSON, gzips it and stores it as site data. The data id that
 * comes back is then set on the site record before that record is saved. Each dependency is
 * resolved lazily through its get call when it is used.
 */
package com.garderix.planner.model.unmergedstate

import android.content.Context
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import com.garderix.planner.entities.eventbus.navigation.internal.SaveSite
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.GzipUtil
import com.garderix.planner.utils.getDateFormatter
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable

class AutoSaveSiteHandler(
    private val navigationManager: Lazy<NavigationManager>,
    private val flightManager: Lazy<FlightManager>,
    private val siteRepository: Lazy<SiteRepository>,
    private val stateManager: Lazy<StateManager>,
    private val userDataRepository: Lazy<UserDataRepository>,
    private val context: Context
) {
    fun performSiteAutoSave() {
        if (flightManager.get().isFlighting) {
            // Fire-and-forget subscription: success is ignored and any failure is only logged, so
            // the caller never learns the outcome.
            autoSaveNewSite().subscribe(
                {},
                {
                    Logger.logError("Failed to auto save site: ${it.localizedMessage}")
                }
            )
        } else {
            navigationManager.get().navigate(SaveSite)
        }
    }

    private fun autoSaveNewSite(): Completable {
        val currentState = stateManager.get().lastState
        val siteGuid = generateGuid()
        val siteName = getDefaultSiteName()
        // The renamed copy feeds both the Site record and the serialized JSON, so both carry the
        // same new guid and name.
        val siteState = currentState.replaceSiteIdAndName(Pair(siteGuid, siteName))
        val site = Site.createFromState(siteGuid, siteState, siteName, null, null)
        val jsonState = JsonState(siteState, siteState.selectedSiteIdName)
        val data = jsonState.toJsonString()
        // If serialization yields null, nothing is written and an error Completable with the
        // localized failure message is returned.
        if (data != null) {
            val zippedData = GzipUtil.gzip(data)!!

            val siteData = SiteData(zippedData)
            // Data is saved first because the site record needs the returned dataId; the site is
            // then saved with an empty list.
            return siteRepository.get().saveSiteData(siteData)
                .map { dataId -> site.copy(dataId = dataId) }
                .flatMapCompletable { site -> siteRepository.get().saveSite(site, emptyList()) }
        } else {
            return Completable.error(RuntimeException(context.getString(R.string.failed_to_save_site)))
        }
    }

    private fun getDefaultSiteName(): String {
        val user = userDataRepository.get().getSavedUserDetails()
        // When no user details are saved, userName is null and the Kotlin template renders it as
        // the text "null" before the date.
        val userName: String? = user?.formatName()

        return "$userName-${
            getDateFormatter().format(System.currentTimeMillis())
        }"
    }
}
