/*
 * Converts asset metadata between its stored entity form, the network request and response bodies,
 * and the domain note and inspection-state types. Entities read from storage go through
 * getMetadataForEachAssetFromEntities, which sends each one to the note or inspection-state
 * converter by data type and groups the results per asset id. Uploads map an entity to a request
 * body, and downloads map a response body back to an entity. The class holds no fields, so calls
 * share no state.
 */
package com.garderix.planner.model.assetmetadata.service

import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.AssetMetadata
import com.garderix.planner.entities.EntityAssetMetadata
import com.garderix.planner.model.network.request.MetadataUploadRequestBody
import com.garderix.planner.model.network.response.MetadataDownloadResponseBody
import com.garderix.planner.utils.Base64SupportAndroid
import com.garderix.planner.utils.GzipUtil
import java.util.Date

internal class AssetMetadataTransformationService {

    /**
     * Groups entities by assetId and keeps input order within each list, while entities of any
     * other data type are dropped. For example, NOTE a1, INSPECTION_STATE a1, NOTE a2 gives notes
     * {a1: [first], a2: [third]} and states {a1: [second]}. Notes flagged as deleted are still
     * included.
     */
    fun getMetadataForEachAssetFromEntities(entities: List<EntityAssetMetadata>): MetadataForAssets {
        val notesForAssetMap = mutableMapOf<String, MutableList<AssetMetadata.Note>>()
        val inspectionStatesForAssetMap = mutableMapOf<String, MutableList<AssetMetadata.InspectionState>>()
        entities.forEach {
            when (it.dataType) {
                EntityAssetMetadata.MetadataType.NOTE -> {
                    // Takes the asset's existing list or a new one, and writing it back below is
                    // what stores a newly created list.
                    val list = notesForAssetMap[it.assetId] ?: mutableListOf()
                    val note = getNoteMetadataFromEntity(it)
                    list.add(note)
                    notesForAssetMap[it.assetId] = list
                }
                EntityAssetMetadata.MetadataType.INSPECTION_STATE -> {
                    val list = inspectionStatesForAssetMap[it.assetId] ?: mutableListOf()
                    val note = getInspectionStateMetadataFromEntity(it)
                    list.add(note)
                    inspectionStatesForAssetMap[it.assetId] = list
                }
                else -> Unit
            }
        }

        return MetadataForAssets(
            notesForAsset = notesForAssetMap,
            inspectionStatesForAsset = inspectionStatesForAssetMap,
        )
    }

    /**
     * Copies the fields one to one, and syncTime is not part of the request.
     */
    fun getMetadataUploadRequestFromEntity(entity: EntityAssetMetadata): MetadataUploadRequestBody {
        return MetadataUploadRequestBody(
            id = entity.id,
            siteId = entity.siteId,
            siteName = entity.siteName,
            assetId = entity.assetId,
            assetName = entity.assetName,
            droneSerial = entity.droneSerial,
            userName = entity.userName,
            dataType = entity.dataTypeId,
            data = entity.data,
            creationTimestamp = entity.creationTime,
            isDeleted = entity.isDeleted,
        )
    }

    /**
     * A missing isDeleted in the response is stored as false.
     */
    fun getMetadataEntityFromResponse(body: MetadataDownloadResponseBody): EntityAssetMetadata {
        return EntityAssetMetadata(
            id = body.id,
            siteId = body.siteId,
            siteName = body.siteName,
            assetId = body.assetId,
            assetName = body.assetName,
            creationTime = body.creationTimestamp,
            syncTime = body.syncTimestamp,
            userName = body.userName,
            droneSerial = body.droneSerial,
            dataTypeId = body.dataType,
            data = body.data,
            isDeleted = body.isDeleted ?: false,
        )
    }

    /**
     * A null userName becomes an empty string, Date reads creationTime as epoch milliseconds, and
     * the raw data string becomes the note text.
     */
    fun getNoteMetadataFromEntity(entity: EntityAssetMetadata): AssetMetadata.Note {
        return AssetMetadata.Note(
            id = entity.id,
            assetId = entity.assetId,
            userName = entity.userName ?: "",
            timeAdded = Date(entity.creationTime),
            text = entity.data,
            isDeleted = entity.isDeleted,
        )
    }

    fun getInspectionStateMetadataFromEntity(entity: EntityAssetMetadata): AssetMetadata.InspectionState {
        // valueOf needs the exact constant name, so data that matches none, including a case
        // mismatch, falls back to NOT_INSPECTED instead of failing the whole conversion.
        val inspectionState = try {
            AssetInspectionState.valueOf(entity.data)
        } catch (e: Exception) {
            AssetInspectionState.NOT_INSPECTED
        }
        return AssetMetadata.InspectionState(
            id = entity.id,
            assetId = entity.assetId,
            userName = entity.userName ?: "",
            timeAdded = Date(entity.creationTime),
            state = inspectionState,
        )
    }

    /**
     * Reverses getZippedStringFromDataString: it Base64-decodes first, then gunzips the bytes.
     */
    private fun getUnzippedString(zippedString: String): String {
        val data = Base64SupportAndroid().decodeBytesBase64(zippedString)
        val unzippedString = GzipUtil.unGzip(data)
        return unzippedString
    }

    /**
     * Gzips the string first, then Base64-encodes the compressed bytes so the result is text.
     */
    private fun getZippedStringFromDataString(data: String): String {
        val zippedData = GzipUtil.gzip(data)
        val zippedString = Base64SupportAndroid().encodeBytesBase64(zippedData)
        return zippedString
    }

    /**
     * Result of the grouping above; an asset with no entries of a type has no key in that map.
     */
    data class MetadataForAssets(
        val notesForAsset: Map<String, List<AssetMetadata.Note>>,
        val inspectionStatesForAsset: Map<String, List<AssetMetadata.InspectionState>>,
    )
}
