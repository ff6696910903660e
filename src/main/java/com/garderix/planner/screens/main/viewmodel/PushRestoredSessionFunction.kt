/*
 * Turns a restored site payload into a deferred Completable that rebuilds planner state from the
 * stored data and pushes it into the view model's state manager as a session load.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.model.mergesync.entities.SitePayload
import com.garderix.planner.utils.LoadSiteUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class PushRestoredSessionFunction(
    private val viewModel: MainScreenViewModelImpl
) : Function<SitePayload, CompletableSource> {
    override fun apply(payload: SitePayload): CompletableSource {
        // Destructuring takes the payload's first, third and fourth components and skips the
        // second.
        val (siteData, _, siteId, siteName) = payload

        // fromAction runs nothing until subscription, and a failure in deserializing or pushing
        // ends the Completable with an error.
        return Completable.fromAction {
            val state = LoadSiteUtils.deserializeState(siteData.data)
                .replaceSiteIdAndName(Pair(siteId, siteName))
            viewModel.stateManager.pushState(state, StateChangeDescriptor("Session sync", StateChangeOrigin.Load.Session))
        }
    }
}
