/*
 * Holds the observable state and click handlers for a screen that saves a site under a name with a
 * list of tags. Views bind to the LiveData fields and pass each user action to one of the methods.
 */
package com.garderix.planner.screens.menu.savesite.viewmodel

import androidx.lifecycle.MutableLiveData

interface SaveSiteViewModel {
    val isOverrideBarVisible: MutableLiveData<Boolean>
    val isOverrideOn: MutableLiveData<Boolean>
    val isTagOkButtonVisible: MutableLiveData<Boolean>
    val isProgressVisible: MutableLiveData<Boolean>
    val isAddingTagVisible: MutableLiveData<Boolean>
    val siteName: MutableLiveData<String>
    val typedTagName: MutableLiveData<String>
    val addedTags: MutableLiveData<List<String>>

    fun onSaveClick()
    fun onCloseClick()
    fun onCancelTypingClick()
    fun onAddTagClick()
    fun onStopAddingTagClick()
    fun onRemoveTagClick(tag: String)
    fun onTagOkClick()
}
