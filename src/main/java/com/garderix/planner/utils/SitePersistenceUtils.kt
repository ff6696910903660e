package com.garderix.planner.utils

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.state.RState
import com.garderix.core.common.entities.state.RStateImpl
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.ZipUtils
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.json.JsonInstance
import java.io.InputStream

/**
 * Returns null for a null stream, an unreadable archive or JSON, or a missing state. Errors are
 * logged, not thrown.
 */
fun readStateFromStream(inStream: InputStream?): State? {
    if (inStream == null) return null

    try {
        val str = ZipUtils.unzipDataFromZipStream(inStream)

        val instance = JsonSerializable.buildGsonObjectForState().fromJson(str, JsonInstance::class.java)

        return instance.state?.fromJson()
    } catch (e: Exception) {
        Logger.logError(e.message ?: "readJsonInstanceFromStream error")
    } finally {
        // The finally block closes the stream on every path, including the successful return
        // inside try.
        inStream.close()
    }

    return null
}

/**
 * Entry point of the DHM import: the stored site state as the editable RState.
 */
object SitePersistenceUtils {
    /**
     * The stored state is read as it was saved; the translator is not consulted and stays in the
     * signature for the import screen.
     */
    @Suppress("UNUSED_PARAMETER")
    fun readStateFromStream(inStream: InputStream?, droneProfileTranslator: DroneProfileTranslator): RState? =
        com.garderix.planner.utils.readStateFromStream(inStream)?.let { state ->
            RStateImpl(state.areaState, state.missionState, state.selectedSiteId)
        }
}
