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

/**
 * Per-subsystem connection states, readiness and initialization progress are exposed as
 * SubjectWrapper streams. The remaining members are plain values read at access time.
 */
interface CoreSpi {
    val dronesSupported: List<String>
    val exportMissionManager : ExportMissionManager
    /**
     * Each subsystem gets its own state stream, so one can change without the others emitting.
     */
    val rcSpi: SubjectWrapper<RcSpiConnectionState>
    val cameraSpi: SubjectWrapper<CameraSpiConnectionState>
    val aircraftSpi: SubjectWrapper<AircraftSpiConnectionState>
    val missionSpi: SubjectWrapper<MissionSpiConnectionState>
    val gimbalSpi: SubjectWrapper<GimbalSpiConnectionState>
    val rtkSpi: SubjectWrapper<RtkSpiConnectionState>
    val fpvSpi: SubjectWrapper<FpvSpiConnectionState>
    val lteSpi: SubjectWrapper<LteSpiConnectionState>
    val initializationProgress: SubjectWrapper<ProgressData>
    val droneProviderSettings : DroneProviderSettings
    val accountManager : AccountManager
    val metadataTimestampParser: MetadataLocalizedTimestampParser
    val incompatibleAppPackage: IncompatibleApp
    val wpSafetyExplainingImageRes: Int
    val vsSafetyExplainingImageRes: Int
    val externalRcButtonMapping: ExternalRemoteControllerButtonMapping
    val areButtonBindingsSupported: Boolean
    val isDroneReady: SubjectWrapper<Boolean>
    val isConnectionInterruptedByManufacturerRcApp: SubjectWrapper<Boolean>
    val rcButtons: List<Pair<String, String>>

    /**
     * rcType and rcSerial are snapshots taken at access time. Observe rcTypeFlow to see later
     * changes.
     */
    val rcType: String
    val rcSerial: String
    val rcTypeFlow: Flowable<String>
    /**
     * Takes the raw Android key code and KeyEvent, so any button mapping happens inside the
     * implementation.
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent)

    fun handleKeyUp(keyCode: Int, event: KeyEvent)

    /**
     * The debug_ pair drops and restores the API connection on demand. Nothing in the signature
     * keeps these calls to debug builds.
     */
    fun debug_disconnectApi()

    fun debug_connectApi()

    /**
     * Returns Unit, so callers get no completion or failure signal. They have to watch fpvSpi for
     * the result.
     */
    fun turnOnFpv()

    fun turnOffFpv()
}
