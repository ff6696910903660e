/*
 * Pairs each emitted site data with the site given at construction, so both reach the steps
 * downstream.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import io.reactivex.rxjava3.functions.Function

class SiteSyncCompletedMapper(private val site: Site) : Function<SiteData, Pair<Site, SiteData>> {
    override fun apply(it: SiteData): Pair<Site, SiteData> {
        return site to it
    }
}
