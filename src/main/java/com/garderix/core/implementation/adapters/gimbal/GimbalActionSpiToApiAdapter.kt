/*
 * Forwards gimbal commands to the SPI as Completables. Most of them move subscription onto the
 * RxJava IO scheduler, so the SPI work starts off the subscriber's thread.
 */
package com.garderix.core.implementation.adapters.gimbal

import com.garderix.core.endpoints.api.drone.gimbal.action.GimbalActionApi
import com.garderix.core.endpoints.spi.drone.gimbal.action.GimbalActionSpi
import com.garderix.core.implementation.adapters.RootSpiToApiAdapter

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class GimbalActionSpiToApiAdapter(
    private val spi: GimbalActionSpi
) : RootSpiToApiAdapter(), GimbalActionApi {

    /**
     * Nothing runs until subscription. subscribeOn only picks the thread on which the SPI
     * Completable is subscribed.
     */
    override fun setGimbalYawToCenter(): Completable =
        spi.setGimbalYawToCenter().subscribeOn(Schedulers.io())

    override fun setGimbalPitchForward(): Completable =
        spi.setGimbalPitchForward().subscribeOn(Schedulers.io())

    override fun setGimbalPitchDown(): Completable =
        spi.setGimbalPitchDown().subscribeOn(Schedulers.io())

    /**
     * The value reaches the SPI unchanged, and no range check is done at this layer.
     */
    override fun setGimbalPitchCustomDegree(value: Double): Completable =
        spi.setGimbalPitchCustomDegree(value).subscribeOn(Schedulers.io())

    override fun setGimbalPitchDownAndYawToCenter(): Completable =
        spi.setGimbalPitchDownAndYawToCenter().subscribeOn(Schedulers.io())

    override fun setGimbalPitchForwardAndYawToCenter(): Completable =
        spi.setGimbalPitchForwardAndYawToCenter().subscribeOn(Schedulers.io())

    /**
     * There is no subscribeOn here, so the SPI work starts on whichever thread subscribes.
     */
    override fun toggleGimbalMode(): Completable = spi.toggleGimbalMode()
}
