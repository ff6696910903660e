/*
 * Declares what the launch-area selection screen reads from its view model and reports back to it,
 * including a back-click callback.
 */
package com.garderix.planner.screens.selectAreaForLaunch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.planner.entities.MultiButtonState
import com.garderix.planner.screens.mapchooser.handler.MapChooserHandler
import com.garderix.planner.screens.missioncreation.ShowError

interface SelectAreaForLaunchViewModel {

    fun getHint(): String
    fun getMultiButtonState(): LiveData<MultiButtonState>
    /**
     * Unlike the read-only button state, this stream is handed out as MutableLiveData, so holders
     * can also post error events to it.
     */
    fun getShowTitleErrorEvents(): MutableLiveData<ShowError>
    fun provideMapChooserHandler(): MapChooserHandler

    fun onBackClick()
}
