/*
 * Declares the app-type screen's observable rows and remember-choice flag, and the callback that
 * toggles the flag.
 */
package com.garderix.planner.screens.apptype.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.screens.apptype.AppTypeListItem

interface AppTypeViewModel {
    val appTypesToShow: LiveData<List<AppTypeListItem>>
    val isRememberMyChoiceChecked: LiveData<Boolean>

    fun onRememberMyChoiceChecked(isChecked: Boolean)
}
