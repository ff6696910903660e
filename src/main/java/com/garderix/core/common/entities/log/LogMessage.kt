/*
 * Defines the closed set of log events the app records, each variant fixing its LogType through
 * the constructor and supplying an event name, a short summary and a full data payload. Log types
 * carry a persistence strategy and a display priority. toLogDTO turns any event into a LogDTO
 * built from its timestamp, event name and flattened payload. The mission variants encode their id
 * and launch parameters as JSON through the private MissionData holder.
 */
package com.garderix.core.common.entities.log

import com.garderix.core.planner.parametric.utils.CoreUnitUtils
import com.garderix.shared.entities.launch_new.LaunchParams
import java.util.Date
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The timestamp defaults to creation time in epoch milliseconds. Because subclasses do not declare
 * it in their own primary constructors, the data-class equals and hashCode ignore it, so two
 * Navigation("home") events made at different times compare equal.
 */
sealed class LogMessage(
    val type: LogType,
    val timestamp: Long = System.currentTimeMillis()
) {
    abstract val eventName: String
    abstract val summary: String
    abstract val fullData: String

    /**
     * Formats again on every read, converting the epoch milliseconds to a Date first.
     */
    val formattedTime: String
        get() = CoreUnitUtils.simpleDetailedTimeFormat.format(Date(timestamp))

    /**
     * Only "\n" characters are removed, so a payload "a\nb" is sent as "ab", while "\r" stays. The
     * summary is not included in the DTO.
     */
    fun toLogDTO(): LogDTO {
        return LogDTO(
            timestamp,
            eventName,
            fullData.replace("\n", "")
        )
    }

    data class Navigation(val screen: String) : LogMessage(LogType.INFO) {
        override val eventName: String get() = "NAVIGATION"
        override val summary: String get() = "Navigate to $screen."
        override val fullData: String get() = screen
    }

    data class PlanningStart(val pluginId: String) : LogMessage(LogType.INFO) {
        override val eventName: String get() = "PLANNING_START"
        override val summary: String get() = "Planning start: $pluginId"
        override val fullData: String get() = pluginId
    }

    data class PlanningFinish(val pluginId: String) : LogMessage(LogType.INFO) {
        override val eventName: String get() = "PLANNING_FINISH"
        override val summary: String get() = "Planning finish: $pluginId"
        override val fullData: String get() = pluginId
    }

    /**
     * The JSON is built again on every read of fullData, and it combines missionId and params in
     * one object.
     */
    data class MissionLaunch(val missionId: String, val params: LaunchParams) : LogMessage(LogType.INFO) {
        override val eventName: String get() = "MISSION_LAUNCH"
        override val summary: String get() = "Mission launch: $missionId"
        override val fullData: String get() = Json.encodeToString(MissionData.serializer(), MissionData(missionId, params))
    }

    /**
     * Produces the same JSON layout as MissionLaunch and differs only in event name and summary.
     */
    data class MissionShare(val missionId: String, val params: LaunchParams) : LogMessage(LogType.INFO) {
        override val eventName: String get() = "MISSION_SHARE"
        override val summary: String get() = "Mission share: $missionId"
        override val fullData: String get() = Json.encodeToString(MissionData.serializer(), MissionData(missionId, params))
    }

    data class Error(val message: String) : LogMessage(LogType.ERROR) {
        override val eventName: String get() = "ERROR"
        override val summary: String get() = message
        override val fullData: String get() = message
    }

    data class Debug(val message: String) : LogMessage(LogType.DEBUG) {
        override val eventName: String get() = "DEBUG"
        override val summary: String get() = message
        override val fullData: String get() = message
    }

    data class Wpml(val data: String) : LogMessage(LogType.WPML) {
        override val eventName: String get() = "WMPL"
        override val summary: String get() = "WMPL file"
        override val fullData: String get() = data
    }

    data class GenericInfo(val message: String) : LogMessage(LogType.INFO) {
        override val eventName: String get() = "INFO"
        override val summary: String get() = message
        override val fullData: String get() = message
    }

    data class RestCall(val info: String) : LogMessage(LogType.REST_CALLS) {
        override val eventName: String get() = "REST_CALL"
        override val summary: String get() = info
        override val fullData: String get() = info
    }

    /**
     * Persistence and priority are set per type, not per event, so every event of a type is stored
     * and shown the same way.
     */
    enum class LogType(val persistenceStrategy: PersistenceStrategy, val priority: DisplayPriority) {
        ERROR(PersistenceStrategy.SYNC_TO_SERVER, DisplayPriority.HIGH),
        INFO(PersistenceStrategy.SYNC_TO_SERVER, DisplayPriority.HIGH),
        DEBUG(PersistenceStrategy.SAVE_LOCALLY, DisplayPriority.MEDIUM),
        WPML(PersistenceStrategy.NONE, DisplayPriority.NEVER),
        REST_CALLS(PersistenceStrategy.SYNC_TO_SERVER, DisplayPriority.LOW),
    }

    /**
     * Higher level means higher priority; NEVER is -1, below every other level.
     */
    enum class DisplayPriority(val level: Int) {
        NEVER(-1),
        LOW(1),
        MEDIUM(10),
        HIGH(100),
    }

    enum class PersistenceStrategy {
        NONE,
        SAVE_LOCALLY,
        SYNC_TO_SERVER
    }

    /**
     * Private holder used by MissionLaunch and MissionShare to encode the id and params together.
     */
    @Serializable
    private data class MissionData(val missionId: String, val params: LaunchParams)
}
