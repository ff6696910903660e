package com.garderix.djiv5.ui.core.widget.rangefinder

import com.garderix.djiv5.ui.core.base.DJISDKModel
import com.garderix.djiv5.ui.core.base.WidgetModel
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore
import com.garderix.djiv5.ui.core.util.DataProcessor
import com.garderix.djiv5.ui.widgets.utils.componentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.LaserMeasureInformation

import io.reactivex.rxjava3.core.Flowable

class RangeFinderWidgetModel(djiSdkModel: DJISDKModel, keyedStore: ObservableInMemoryKeyedStore) :
    WidgetModel(djiSdkModel, keyedStore) {

    /**
     * Seeded with a default LaserMeasureInformation as its starting value.
     */
    private val rangeFinderDataProcessor: DataProcessor<LaserMeasureInformation> =
        DataProcessor.create(LaserMeasureInformation())

    override fun inSetup() {
        val id = componentIndexType
        // The key targets the camera component selected by componentIndexType.
        val key = KeyTools.createKey(CameraKey.KeyLaserMeasureInformation, id)

        bindDataProcessor(key, rangeFinderDataProcessor)
    }

    /**
     * Nothing extra to release; the bound processor is the only state set up in inSetup.
     */
    override fun inCleanup() {

    }

    fun getRangeFinderData(): Flowable<LaserMeasureInformation> {
        return rangeFinderDataProcessor.toFlowable()
    }
}
