/*
 * Looks up and stores advanced media file metadata through the Room DAO, wrapping each call in
 * RxJava and subscribing on the IO scheduler. Single lookups match a stored row by pilot,
 * organization and a timestamp window, plus an id, a size or a file name. Batch lookups split the
 * input into chunks of 240 and build one parameterized query per chunk, with entry positions that
 * stay unique across chunks. The chunks run one after another, and the rows are then mapped back
 * to input positions on the computation scheduler. Each batch result has one slot per input entry,
 * in input order, holding null where nothing matched.
 */
package com.garderix.planner.model.persistance.repositories.mediagallery.mediagalleryfolder

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.garderix.planner.entities.database.EntityAdvancedMediaFileData
import com.garderix.planner.model.database.AppDatabase
import com.garderix.planner.model.database.DhTypeConverters
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

@Singleton
class AdvancedMediaFileDataRepositoryImpl @Inject constructor(
    private val db: AppDatabase
) : AdvancedMediaFileDataRepository {

    /**
     * Completable.create defers the DAO write until subscription, and subscribeOn moves it to an
     * IO thread; an exception thrown by the DAO inside create reaches subscribers as onError
     * instead of onComplete.
     */
    override fun save(data: EntityAdvancedMediaFileData): Completable {
        return Completable.create {
            db.advancedMediaFileDataDao().save(data)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Same deferred IO write as the single-item overload, but the whole list is passed to the DAO
     * in one call.
     */
    override fun save(data: List<EntityAdvancedMediaFileData>): Completable {
        return Completable.create {
            db.advancedMediaFileDataDao().save(data)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun updateAssetData(
        ids: List<String>,
        reportId: String,
        assetId: String?,
        assetName: String?,
        assetMetadata: String?,
        waypointsPositionNames: List<String>?
    ): Completable {
        // The waypoint name list is flattened to one string with DhTypeConverters before it
        // reaches the DAO, because the column stores a single value.
        return db.advancedMediaFileDataDao().updateAssetData(
            ids = ids,
            reportId = reportId,
            assetId = assetId,
            assetName = assetName,
            assetMetadata = assetMetadata,
            waypointsPositionNames = DhTypeConverters().stringListToString(waypointsPositionNames)
        ).subscribeOn(Schedulers.io())
    }

    /**
     * The window is creationTime ± TIME_TOLERANCE; for example, creationTime 10,000,000 queries
     * 6,400,000 to 13,600,000.
     */
    override fun get(
        id: String,
        pilotId: Int,
        orgId: Long,
        creationTime: Long,
    ): Maybe<EntityAdvancedMediaFileData> = db.advancedMediaFileDataDao()
        .get(id, pilotId, orgId, creationTime - TIME_TOLERANCE, creationTime + TIME_TOLERANCE)
        .subscribeOn(Schedulers.io())

    /**
     * The tolerance depends on the file name: "DJI_12345678901234_7_T.JPG" matches the thermal
     * pattern and gets ±2,000, while "DJI_12345678901234_7_W.JPG" gets ±3,600,000.
     */
    override fun getByTimestampAndSize(
        pilotId: Int,
        orgId: Long,
        request: RequestAdvancedMediaFileDataByTimestampAndSizeEntry,
    ): Maybe<EntityAdvancedMediaFileData> = db.advancedMediaFileDataDao()
        .getByTimestampAndSize(
            pilotId,
            orgId,
            request.createTimestamp - (if (isImageThermal(request.fileName)) THERMAL_TIME_TOLERANCE else TIME_TOLERANCE),
            request.createTimestamp + (if (isImageThermal(request.fileName)) THERMAL_TIME_TOLERANCE else TIME_TOLERANCE),
            request.size,
        )
        .subscribeOn(Schedulers.io())

    override fun getAssetNamesByTimestampAndId(
        pilotId: Int,
        orgId: Long,
        entries: List<RequestAdvancedMediaFileDataByTimestampAndIdEntry>,
    ): Single<List<EntityAdvancedMediaFileData?>> {
        // For example, 500 entries become chunks of 240, 240 and 20 with indexOffset 0, 240 and
        // 480, so every row's idx points into the full list; concatMapSingle keeps chunk order and
        // runs one query at a time, and toList gathers one row list per chunk.
        return Observable.fromIterable(
            entries.chunked(METADATA_CHUNK_SIZE_FOR_DB).withIndex()
        ).concatMapSingle { (orderInFullList, entriesChunk) ->
            db.advancedMediaFileDataDao().getByTimestampAndIdMultipleCandidates(
                buildGetByTimestampAndIdMultipleCandidatesQuery(
                    pilotId = pilotId,
                    orgId = orgId,
                    entries = entriesChunk,
                    indexOffset = orderInFullList * METADATA_CHUNK_SIZE_FOR_DB,
                )
            )
        }.toList().observeOn(Schedulers.computation()).map {
            // Every slot starts as null, so entries with no match stay null; the LEFT JOIN also
            // yields rows with null data for them. A row whose idx falls outside the range is
            // ignored, and when several rows share an idx, the last one in result order overwrites
            // the earlier ones.
            val advancedMetadatas: Array<EntityAdvancedMediaFileData?> = Array(entries.size) { null }
            it.flatten().forEach { row ->
                val idx = row.idx
                if (idx in advancedMetadatas.indices) advancedMetadatas[idx] = row.advancedMediaFileData
            }
            advancedMetadatas.toList()
        }.subscribeOn(Schedulers.io())
    }

    override fun getAssetNamesByTimestampAndSize(
        pilotId: Int,
        orgId: Long,
        entries: List<RequestAdvancedMediaFileDataByTimestampAndSizeEntry>,
    ): Single<List<EntityAdvancedMediaFileData?>> {
        return Observable.fromIterable(
            entries.chunked(METADATA_CHUNK_SIZE_FOR_DB).withIndex()
        ).concatMapSingle { (orderInFullList, entriesChunk) ->
            db.advancedMediaFileDataDao().getByTimestampAndSizeMultipleCandidates(
                buildGetByTimestampAndSizeMultipleCandidatesQuery(
                    pilotId = pilotId,
                    orgId = orgId,
                    entries = entriesChunk,
                    indexOffset = orderInFullList * METADATA_CHUNK_SIZE_FOR_DB
                )
            )
        }.toList().observeOn(Schedulers.computation()).map {
            // Unlike the id variant, a size match can legitimately hit several stored rows, so
            // selection is delegated to the closest-timestamp rule.
            chooseSingleCandidateForEntries(it.flatten(), entries)
        }.subscribeOn(Schedulers.io())
    }

    override fun getAdvancedMetadataObjectsByFileNames(
        pilotId: Int,
        orgId: Long,
        fileNames: List<String>,
    ): Single<List<EntityAdvancedMediaFileData?>> {
        // File names are queried in chunks; associateBy keeps the last row for a repeated file
        // name, names with no row map to null, and duplicate input names each receive the same
        // object.
        return Observable.fromIterable(
            fileNames.chunked(METADATA_CHUNK_SIZE_FOR_DB)
        ).concatMapSingle {
            db.advancedMediaFileDataDao().getByFileNames(pilotId, orgId, it)
        }.toList().observeOn(Schedulers.computation()).map { advancedMetadata ->
            advancedMetadata.flatten().associateBy { it?.fileName }.let { mapFromFileNameToAdvancedMetadata ->
                fileNames.map { mapFromFileNameToAdvancedMetadata[it] }
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun getAdvancedMetadataByFileName(
        pilotId: Int,
        orgId: Long,
        fileName: String,
    ): Maybe<EntityAdvancedMediaFileData> {
        // The batch call always returns exactly one slot for the single name, and a null slot
        // becomes an empty Maybe.
        return getAdvancedMetadataObjectsByFileNames(pilotId, orgId, listOf(fileName))
            .flatMapMaybe {
                val first = it.firstOrNull()
                if (first == null) Maybe.empty()
                else Maybe.just(first)
            }.subscribeOn(Schedulers.io())
    }

    override fun existsRecentMetadataCallbacks(
        pilotId: Int,
        orgId: Long,
        fromTime: Long,
    ): Single<Boolean> {
        return db.advancedMediaFileDataDao().existsRecentMetadataCallbacks(pilotId, orgId, fromTime)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Chooses one row per position based on the list of all candidates.
     */
    private fun chooseSingleCandidateForEntries(
        candidates: List<AdvancedMediaFileDataCandidateRow>,
        entries: List<RequestAdvancedMediaFileDataByTimestampAndSizeEntry>
    ): List<EntityAdvancedMediaFileData?> {
        // Candidates are grouped by their global idx. Because of the LEFT JOIN, an entry with no
        // match usually has one candidate whose data is null, and the single-candidate branch
        // passes that null through.
        val rowsByEntryIdx = candidates.groupBy { it.idx }

        return buildList {
            for (entryIdx in entries.indices) {
                val candidatesForThisEntry = rowsByEntryIdx[entryIdx]

                when {
                    // no rows found for the given entry row
                    candidatesForThisEntry.isNullOrEmpty() -> add(null)
                    // only one row found for the given entry row
                    candidatesForThisEntry.size == 1 -> add(candidatesForThisEntry.first().advancedMediaFileData)
                    // multiple rows are found for the given entry row
                    else -> {
                        // Null-data candidates are dropped and the timestamp nearest the request
                        // wins, with ties going to the first candidate. For example, with a
                        // request at 10,000 and candidates at 9,000 and 10,500, the differences
                        // are 1,000 and 500, so 10,500 is chosen.
                        val chosenCandidate =
                            candidatesForThisEntry.mapNotNull { it.advancedMediaFileData }.minByOrNull {
                                abs(it.timestamp - entries[entryIdx].createTimestamp)
                            }
                        add(chosenCandidate)
                    }
                }
            }
        }
    }

    /**
     * Builds the query to retrieve [EntityAdvancedMediaFileData] using multiple candidates.
     * For every entry in [entries], a row with [EntityAdvancedMediaFileData] is returned for each row in [EntityAdvancedMediaFileData]
     * that matches both the given timestamp and size predicates.
     * A separate advanced metadata candidate is returned for each entry in [entries].
     * Therefore, there can be multiple advanced metadata candidates matching the given entry (by timeStamp + size)
     * and the caller is expected to choose the correct one.
     *
     * @param indexOffset offset applied to entry indices to keep candidate rows idx range unique across chunks
     */
    private fun buildGetByTimestampAndSizeMultipleCandidatesQuery(
        pilotId: Int,
        orgId: Long,
        entries: List<RequestAdvancedMediaFileDataByTimestampAndSizeEntry>,
        indexOffset: Int = 0,
    ): SupportSQLiteQuery {
        val args = mutableListOf<Any>()
        val sql = buildString {
            // Each entry becomes one row of an inline VALUES table. The args list must follow
            // placeholder order: four values per entry first, then pilotId and orgId, whose
            // placeholders come after the VALUES list in the ON clause. An empty entry list would
            // produce invalid SQL, but chunked never yields an empty chunk.
            append("WITH params(idx, start_time, end_time, size) AS (VALUES ")
            entries.forEachIndexed { i, it ->
                if (i > 0) append(",")
                val timeTolerance = if (isImageThermal(it.fileName)) THERMAL_TIME_TOLERANCE else TIME_TOLERANCE
                val startTime = it.createTimestamp - timeTolerance
                val endTime   = it.createTimestamp + timeTolerance
                append("(?, ?, ?, ?)")
                args.addAll(listOf<Any>(i + indexOffset, startTime, endTime, it.size))
            }
            append(")\n")

            append("SELECT \n")
            append("    p.idx AS idx,\n")
            append("    amfd.*\n")
            append("FROM params p\n")
            // A LEFT JOIN keeps every params row even when nothing matches, so each idx appears at
            // least once, with the amfd columns null.
            append("    LEFT JOIN advanced_media_file_data AS amfd\n")
            append("    ON amfd.pilotId = ?\n")
            append("    AND amfd.orgId = ?\n")
            append("    AND amfd.size = p.size\n")
            append("    AND amfd.timestamp \n")
            append("        BETWEEN p.start_time AND p.end_time")
            args.addAll(listOf<Any>(pilotId, orgId))
        }
        return SimpleSQLiteQuery(sql, args.toTypedArray())
    }

    /**
     * Builds the query to retrieve [EntityAdvancedMediaFileData] using multiple candidates.
     * For every entry in [entries], a row with [EntityAdvancedMediaFileData] is returned for each row in [EntityAdvancedMediaFileData]
     * that matches both the given timestamp and id predicates.
     * A separate advanced metadata candidate is returned for each entry in [entries].
     * Therefore, there can be multiple advanced metadata candidates matching the given entry (by timeStamp + id)
     * and the caller is expected to choose the correct one.
     *
     * @param indexOffset offset applied to entry indices to keep candidate rows idx range unique across chunks
     */
    private fun buildGetByTimestampAndIdMultipleCandidatesQuery(
        pilotId: Int,
        orgId: Long,
        entries: List<RequestAdvancedMediaFileDataByTimestampAndIdEntry>,
        indexOffset: Int = 0,
    ): SupportSQLiteQuery {
        val args = mutableListOf<Any>()
        val sql = buildString {
            // Same CTE layout as the size query, keyed by id; the tolerance is always
            // TIME_TOLERANCE here, with no thermal-name distinction.
            append("WITH params(idx, start_time, end_time, id) AS (VALUES ")
            entries.forEachIndexed { i, it ->
                if (i > 0) append(",")
                val startTime = it.createTimestamp - TIME_TOLERANCE
                val endTime = it.createTimestamp + TIME_TOLERANCE
                append("(?, ?, ?, ?)")
                args.addAll(listOf<Any>(i + indexOffset, startTime, endTime, it.id))
            }
            append(")\n")

            append("SELECT \n")
            append("    p.idx AS idx,\n")
            append("    amfd.*\n")
            append("FROM params p\n")
            append("    LEFT JOIN advanced_media_file_data AS amfd\n")
            append("    ON amfd.pilotId = ?\n")
            append("    AND amfd.orgId = ?\n")
            append("    AND amfd.id = p.id\n")
            append("    AND amfd.timestamp \n")
            append("        BETWEEN p.start_time AND p.end_time")
            args.addAll(listOf<Any>(pilotId, orgId))
        }
        return SimpleSQLiteQuery(sql, args.toTypedArray())
    }

    private fun isImageThermal(fileName: String): Boolean {
        return DJI_THERMAL_IMAGE_REGEX.matches(fileName)
    }

    companion object {
        /**
         * The values are 3,600,000 and 2,000, in the same units as createTimestamp and the stored
         * timestamp.
         */
        private const val TIME_TOLERANCE = 1000L * 60 * 60
        private const val THERMAL_TIME_TOLERANCE = 1000L * 2
        /**
         * With four placeholders per entry plus pilotId and orgId, one chunk binds at most 240 × 4
         * + 2 = 962 parameters.
         */
        private const val METADATA_CHUNK_SIZE_FOR_DB = 240

        // DJI thermal image names: DJI_<14 digits>_<number>_T, optionally followed by '.' or '_' and any suffix
        private val DJI_THERMAL_IMAGE_REGEX = Regex("^DJI_\\d{14}_\\d+_T([._].*)?$")
    }
}
