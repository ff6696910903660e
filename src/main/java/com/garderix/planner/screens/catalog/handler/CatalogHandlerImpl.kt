/*
 * Implements CatalogHandler by exposing the catalog, title and warning source passed to the
 * constructor. It tracks the selected page in a live data holder that starts at 0. Selecting a
 * page stores the new index and then passes it to the onNewPageOpened callback. lastPage and
 * currentIndex both read that same stored value, so they never differ.
 */
package com.garderix.planner.screens.catalog.handler

import androidx.lifecycle.LiveData
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.InfoBoxState
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import java.util.LinkedHashMap

class CatalogHandlerImpl(
    eventBus: DhEventBus,
    override val catalog: StateFlowable<LinkedHashMap<String, CatalogHandler.SkinDescriptor>>,
    private val increaseTabOnSelection: Boolean,
    override val title: LiveData<String>,
    warningToShow: VolatileMutableLiveData<InfoBoxState?>,
    private val onNewPageOpened: (Int) -> Unit,
) : RootHandler(eventBus), CatalogHandler {
    override fun increaseTabOnSelection(): Boolean {
        return increaseTabOnSelection
    }

    /**
     * Kept private; callers get only the read-only LiveData view below.
     */
    private val warningToShowSource: VolatileMutableLiveData<InfoBoxState?> = warningToShow

    override val warningToShow: LiveData<InfoBoxState?>
        get() = warningToShowSource.asLiveData()

    /**
     * Because it starts at 0, both index readers return the first page before any selection.
     */
    private var currentPageIndex: VolatileMutableLiveData<Int> = VolatileMutableLiveData(0)

    override val lastPage: Int
        get() = currentPageIndex.requireValue()

    override val currentIndexUpdates: LiveData<Int>
        get() = currentPageIndex.asLiveData()

    /**
     * Stores the index first, then runs the caller's callback with the same position.
     */
    override fun onPageSelected(position: Int) {
        currentPageIndex.postValue(position)
        onNewPageOpened(position)
    }

    override val currentIndex: Int
        get() = currentPageIndex.requireValue()
}
