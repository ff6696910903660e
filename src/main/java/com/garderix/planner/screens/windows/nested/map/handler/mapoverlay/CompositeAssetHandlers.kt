/*
 * Merges several asset handlers into one by forwarding the latest value from any handler into
 * shared MediatorLiveData.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.planner.entities.AssetNoteDialogState
import com.garderix.planner.entities.GroupListItemWrapper

data class CompositeAssetHandlers(val handlersList: List<AssetHandler>) : AssetHandler {
    constructor(vararg handlers: AssetHandler) : this(handlers.toList())

    /**
     * Sources are added once, at construction; whichever handler emitted last decides the value.
     */
    private val noteDialogState =
        MediatorLiveData<AssetNoteDialogState?>().apply {
            handlersList.forEach { handler ->
                addSource(handler.assetNoteDialogState) { state ->
                    value = state
                }
            }
        }

    override val assetNoteDialogState: LiveData<AssetNoteDialogState?>
        get() = noteDialogState

    /**
     * A value set on this directly is kept until any source emits again; it is not passed on to
     * the underlying handlers.
     */
    override val listItemToShow: MutableLiveData<GroupListItemWrapper?> =
        MediatorLiveData<GroupListItemWrapper?>().apply {
            handlersList.forEach { handler ->
                addSource(handler.listItemToShow) { item ->
                    value = item
                }
            }
        }
}
