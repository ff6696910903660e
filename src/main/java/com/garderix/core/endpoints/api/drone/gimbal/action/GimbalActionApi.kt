/*
 * Declares the gimbal commands; each returns an RxJava Completable that signals either completion
 * or an error.
 */
package com.garderix.core.endpoints.api.drone.gimbal.action

import io.reactivex.rxjava3.core.Completable

interface GimbalActionApi {

    fun setGimbalPitchDown(): Completable
    fun setGimbalPitchForward(): Completable
    fun setGimbalPitchForwardAndYawToCenter(): Completable
    fun setGimbalPitchDownAndYawToCenter(): Completable
    /**
     * This is the only command here with an argument: a pitch angle in degrees.
     */
    fun setGimbalPitchCustomDegree(degree: Double): Completable
    fun setGimbalYawToCenter(): Completable
    fun toggleGimbalMode(): Completable
}
