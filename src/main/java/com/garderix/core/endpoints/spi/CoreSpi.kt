/*
 * Declares the service-provider contract through which the core reaches a drone integration.
 * Per-subsystem connection states for RC, camera, aircraft, mission, gimbal, RTK, FPV and LTE,
 * plus initialization progress, come back as SubjectWrapper channels. Settings, managers, image
 * resources and RC details are plain getters. Remote-controller key events are pushed in through
 * handleKeyDown and handleKeyUp, and a few Unit-returning commands switch FPV and the API
 * connection on or off.
 */
package com.garderix.core.endpoints.spi

import android.view.KeyEvent

import com.garderix.core.common.entities.DroneProviderSettings
import com.garderix.core.common.entities.IncompatibleApp
import com.garderix.core.common.entities.ProgressData
import com.garderix.core.common.entities.connection.spi.AircraftSpiConnectionState
import com.garderix.core.common.entities.connection.spi.CameraSpiConnectionState
import com.garderix.core.common.entities.connection.spi.FpvSpiConnectionState
import com.garderix.core.common.entities.connection.spi.GimbalSpiConnectionState
import com.garderix.core.common.entities.connection.spi.LteSpiConnectionState
import com.garderix.core.common.entities.connection.spi.MissionSpiConnectionState
import com.garderix.core.common.entities.connection.spi.RcSpiConnectionState
import com.garderix.core.common.entities.connection.spi.RtkSpiConnectionState
import com.garderix.core.common.utils.externalrc.ExternalRemoteControllerButtonMapping
import com.garderix.core.common.utils.mediagallery.MetadataLocalizedTimestampParser
import com.garderix.core.endpoints.api.AccountManager
import com.garderix.core.endpoints.api.ExportMissionManager
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SubjectWrapper

import io.reactivex.rxjava3.core.Flowable

import kotlin.Pair

interface CoreSpi {
    fun getDronesSupported(): List<String>
    fun getExportMissionManager(): ExportMissionManager
    fun getRcSpi(): SubjectWrapper<RcSpiConnectionState>
    fun getCameraSpi(): SubjectWrapper<CameraSpiConnectionState>
    fun getAircraftSpi(): SubjectWrapper<AircraftSpiConnectionState>
    fun getMissionSpi(): SubjectWrapper<MissionSpiConnectionState>
    fun getGimbalSpi(): SubjectWrapper<GimbalSpiConnectionState>
    fun getRtkSpi(): SubjectWrapper<RtkSpiConnectionState>
    fun getFpvSpi(): SubjectWrapper<FpvSpiConnectionState>
    fun getLteSpi(): SubjectWrapper<LteSpiConnectionState>
    fun getInitializationProgress(): SubjectWrapper<ProgressData>
    fun getDroneProviderSettings(): DroneProviderSettings
    fun getAccountManager(): AccountManager
    fun getMetadataTimestampParser(): MetadataLocalizedTimestampParser
    fun getIncompatibleAppPackage(): IncompatibleApp
    fun getWpSafetyExplainingImageRes(): Int
    fun getVsSafetyExplainingImageRes(): Int
    /**
     * The return type is nullable, so callers need a branch for the case where an implementation
     * offers no external RC button mapping.
     */
    fun getExternalRcButtonMapping(): ExternalRemoteControllerButtonMapping?
    fun getAreButtonBindingsSupported(): Boolean
    fun isDroneReady(): SubjectWrapper<Boolean>
    fun isConnectionInterruptedByManufacturerRcApp(): SubjectWrapper<Boolean>
    fun getRcButtons(): List<Pair<String, String>>

    /**
     * getRcType returns a String once, while getRcTypeFlow below is a Flowable, so code that must
     * follow later changes should subscribe to the flow instead.
     */
    fun getRcType(): String
    fun getRcSerial(): String
    fun getRcTypeFlow(): Flowable<String>
    /**
     * Press and release arrive as separate calls, each carrying the Android key code together with
     * its KeyEvent.
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent)

    fun handleKeyUp(keyCode: Int, event: KeyEvent)

    /**
     * Both debug_ methods return Unit, so callers get no signal of whether the disconnect or
     * connect succeeded.
     */
    fun debug_disconnectApi()

    fun debug_connectApi()

    /**
     * turnOnFpv and turnOffFpv return Unit rather than Completable, so a caller cannot await the
     * switch; the FPV connection state is exposed separately through getFpvSpi.
     */
    fun turnOnFpv()

    fun turnOffFpv()
}
