/*
 * Declares the state a calibration screen observes, a camera view provider and a shift-vector
 * text, plus its cancel and finish actions.
 */
package com.garderix.planner.screens.fpvcalibration.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.uiComponentProviders.FpvComponentProvider

interface FpvCalibrationViewModel {

    val fpvProvider: LiveData<FpvComponentProvider>

    val shiftVectorText: LiveData<String>

    fun onCancelClick()

    fun onFinishCalibrationClick()
}
