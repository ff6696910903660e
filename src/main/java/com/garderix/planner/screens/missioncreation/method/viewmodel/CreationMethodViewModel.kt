/*
 * Declares the view model contract: back, confirm and dismiss handlers as inputs; LiveData for
 * text, title errors, messages and multi-button state as outputs; plus a map handler and a
 * synchronous readiness check.
 */
package com.garderix.planner.screens.missioncreation.method.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.MultiButtonState
import com.garderix.planner.screens.catalog.CatalogHandlerProvider
import com.garderix.planner.screens.missioncreation.ShowError
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler

interface CreationMethodViewModel : CatalogHandlerProvider {
    fun onBackClick()
    fun onConfirmClick()

    fun onMessageDismissed()
    fun showTitleError(): LiveData<ShowError>

    fun getMapHandler(): MapHandler
    fun getText(): LiveData<String>
    /**
     * The value type is nullable, so observers must accept null as well as pairs.
     */
    fun getMessageToShow(): LiveData<Pair<Int, Int>?>
    fun getMultiButtonState(): LiveData<MultiButtonState?>
    fun isReadyToContinue(): Boolean
}
