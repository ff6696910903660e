/*
 * Stores a Mission for syncing as a JSON string, together with its id, org, catalog and sync
 * fields. fromMission encodes a Mission into this form, and getMission decodes it back. A decode
 * failure is logged and yields null instead of throwing. toSyncObject uses SyncableEntity's
 * default.
 */
package com.garderix.planner.entities

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.model.network.request.sync.SyncableEntity
import com.garderix.shared.entities.Mission
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class  MissionDTO (
    override val id: String,
    val orgId: Long,
    val catalogId: String,
    val missionString: String,
    override val syncTimestamp: Long? = null,
    override val syncStatus: SyncStatus = SyncStatus.UPDATED,
) : SyncableEntity {

    override fun toSyncObject() = super<SyncableEntity>.toSyncObject()
    companion object {
        // The id is taken from mission.guid, so it matches the guid inside missionString.
        fun fromMission(orgId: Long, mission: Mission, syncTimestamp: Long?, syncStatus: SyncStatus):
                MissionDTO {
            return MissionDTO(
                id = mission.guid,
                orgId = orgId,
                catalogId = mission.catalogId,
                missionString = Json.encodeToString(Mission.serializer(), mission),
                syncTimestamp = syncTimestamp,
                syncStatus = syncStatus
            )
        }
    }

    fun getMission(): Mission? {
        return try {
            // ignoreUnknownKeys lets strings with extra fields still decode. A new Json instance
            // is built on every call.
            Json { ignoreUnknownKeys = true}.decodeFromString(Mission.serializer(), missionString)
        } catch (e: Exception) {
            Logger.logError("Could not deserialize mission $id : ${e.localizedMessage}")
            null
        }
    }
}
