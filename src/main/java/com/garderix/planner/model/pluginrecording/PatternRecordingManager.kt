/*
 * Contract for recording a flight pattern: it exposes the recording state as a stream, adds
 * regular and control points while the aircraft flies, then saves them as a named mission or
 * cancels.
 */
package com.garderix.planner.model.pluginrecording

import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint

interface PatternRecordingManager {

    fun isRecording(): FlowableWrapper<Boolean>
    fun startRecording()
    fun getAnchor(): PointWithOrientation?

    fun addRegularPoint()
    fun addControlPoint()
    fun finishRecording(name: String)
    fun getRecordedWaypoints(): List<Waypoint>
    fun isRecordedMissionValid(): Boolean
    fun cancelRecording()

    companion object {
        const val RECORDED_PLUGIN_PREFIX = "recorded_"
    }
}
