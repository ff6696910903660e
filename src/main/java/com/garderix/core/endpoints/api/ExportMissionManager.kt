package com.garderix.core.endpoints.api

import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.launch_new.LaunchParams

import java.io.File

import kotlin.Pair

/**
 * Provides a common API handling the export of a Mission.
 */
interface ExportMissionManager {

    /**
     * Exports the provided mission to a file (container).
     * This is drone provider specific.
     *
     * @param mission Mission to be exported to the file.
     * @param launchParams Launch parameters used for the export.
     * @return Pair of the file (container) with the Mission and the name.
     */
    fun exportMissionAsFile(
        mission: Mission,
        launchParams: LaunchParams,
    ): Pair<File, String>?
}
