/*
 * Contract for the RTH altitude screen: LiveData for the starting altitude and allowed range, plus
 * the user actions the view forwards.
 */
package com.garderix.planner.screens.menu.rthaltitude.viewmodel

import androidx.lifecycle.LiveData

interface RthAltitudeViewModel {
    fun getInitRth(): LiveData<Int?>
    fun getInitRthRange(): LiveData<Pair<Int, Int>>

    fun onBackClick()
    fun onNewRthAltitude(rthAltitude: Int)
    fun onRthAltitudeSaveClick()
    fun setCurrentRthCorrect(correct: Boolean)
}
