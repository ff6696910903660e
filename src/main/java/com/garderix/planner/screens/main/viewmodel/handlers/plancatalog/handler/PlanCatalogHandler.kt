/*
 * The contract the catalog screen calls: a LiveData of skins to display, plus the close-button
 * action.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.plancatalog.handler

import androidx.lifecycle.LiveData

import com.garderix.planner.entities.GroupListItem

interface PlanCatalogHandler {

    fun getGroupsToShow(): LiveData<List<Skin>>

    fun onCloseButtonClick()

    /**
     * Each skin becomes one tab, titled by name and filled with listItems.
     */
    data class Skin(val id: String, val name: String, val listItems: List<GroupListItem>)
}
