/*
 * Acts on whether the guidance exists. If it does, a manual inspection with that guidance id
 * starts through the handler for the area type. Towers go to the electric handler, and poles and
 * turbines go to the simple-asset handler. If it does not exist, a not-found message is posted
 * through the event bus.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.planner.R
import com.garderix.shared.entities.AreaType
import io.reactivex.rxjava3.functions.Consumer

class ProcessWithGuidanceAreaConsumer(
    private val areaType: AreaType,
    private val viewModel: MainScreenViewModelImpl,
    private val guidanceId: String
) : Consumer<Boolean> {
    override fun accept(exists: Boolean) {
        if (exists) {
            when (areaType) {
                AreaType.ELECTRIC_TOWER -> {
                    viewModel.getElectricHandler().startManualInspectionWithGuidance(guidanceId)
                }
                AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE -> {
                    viewModel.getSimpleAssetHandler().startManualInspectionWithGuidance(guidanceId)
                }
                else -> {
                    // other area types have no guidance inspection
                }
            }
        } else {
            viewModel.eventBus.postMessageEvent(R.string.last_executed_guidance_not_found)
        }
    }
}
