/*
 * Declares what a paged catalog screen reads and calls: skin descriptors keyed by id, a title, an
 * optional warning, and the current page index with a selection hook.
 */
package com.garderix.planner.screens.catalog.handler

import androidx.lifecycle.LiveData
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.entities.InfoBoxState
import com.garderix.planner.root.VolatileMutableLiveData
import java.util.LinkedHashMap

interface CatalogHandler {
    /**
     * Keys are skin ids, and LinkedHashMap keeps insertion order; the list fragment reads an entry
     * by its key.
     */
    val catalog: FlowableWrapper<LinkedHashMap<String, SkinDescriptor>>

    val title: LiveData<String>

    val warningToShow: LiveData<InfoBoxState?>

    fun onPageSelected(position: Int)

    fun increaseTabOnSelection(): Boolean

    val lastPage: Int

    val currentIndexUpdates: LiveData<Int>

    val currentIndex: Int

    /**
     * Describes one skin page: the list fragment observes items, and noItemsText shows when items
     * holds no Item.
     */
    data class SkinDescriptor(
        val id: String,
        val selectedName: String,
        val unselectedName: String,
        val noItemsText: String,
        val type: String,
        val items: VolatileMutableLiveData<List<CatalogListItem>>,
    )
}
