/*
 * Contract for a screen that shows and edits an aircraft's height and distance limits: LiveData
 * carry current values, allowed ranges and the distance-limit switch, while callbacks report
 * edits, validity, saves and back navigation.
 */
package com.garderix.planner.screens.menu.limits.viewmodel

import androidx.lifecycle.LiveData
import kotlin.Pair

interface LimitsViewModel {

    fun onBackClick()

    val initHeightLimit: LiveData<Int?>
    val initDistanceLimit: LiveData<Int?>
    val initHeightLimitRange: LiveData<Pair<Int, Int>>
    val initDistanceLimitRange: LiveData<Pair<Int, Int>>
    val distanceLimitEnabled: LiveData<Boolean>

    fun onNewHeightLimit(heightLimit: Int)
    fun onNewDistanceLimit(distanceLimit: Int)

    fun onHeightLimitSaveClick()
    fun onDistanceLimitEnabledSwitch(enabled: Boolean)
    fun onDistanceLimitSaveClick()

    fun setCurrentHeightLimitCorrect(correct: Boolean)
    fun setCurrentDistanceLimitCorrect(correct: Boolean)
}
