/*
 * Declares the asset note dialog state and the list item to show that asset handlers expose.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.planner.entities.AssetNoteDialogState
import com.garderix.planner.entities.GroupListItemWrapper

interface AssetHandler {
    val assetNoteDialogState: LiveData<AssetNoteDialogState?>
    /**
     * Mutable, so callers can set or clear it.
     */
    val listItemToShow: MutableLiveData<GroupListItemWrapper?>
}
