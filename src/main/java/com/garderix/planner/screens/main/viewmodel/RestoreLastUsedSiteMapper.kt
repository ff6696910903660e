/*
 * Builds a sync payload from loaded site data. The site given at construction supplies the
 * revision id, the id and the name.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import com.garderix.planner.model.mergesync.entities.SitePayload
import io.reactivex.rxjava3.functions.Function

class RestoreLastUsedSiteMapper(private val site: Site) : Function<SiteData, SitePayload> {
    override fun apply(siteData: SiteData): SitePayload {
        return SitePayload(
            siteData,
            site.revisionId,
            site.id,
            site.name
        )
    }
}
