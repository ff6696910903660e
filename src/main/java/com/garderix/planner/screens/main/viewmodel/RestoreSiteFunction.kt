/*
 * Loads the stored data for a session site by its dataId from the view model's repository, then
 * maps the result into a SitePayload built with that same site.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.planner.entities.Site
import com.garderix.planner.model.mergesync.entities.SitePayload
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class RestoreSiteFunction(
    private val viewModel: MainScreenViewModelImpl,
) : Function<Site, SingleSource<out SitePayload>> {
    override fun apply(sessionSite: Site): SingleSource<out SitePayload> {
        return viewModel.siteRepository.getSiteData(sessionSite.dataId)
            .map(SitePayloadMapper(sessionSite))
    }
}
