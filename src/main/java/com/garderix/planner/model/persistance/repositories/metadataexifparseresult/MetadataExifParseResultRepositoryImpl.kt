package com.garderix.planner.model.persistance.repositories.metadataexifparseresult

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.database.MetadataExifParseResultDto
import com.garderix.planner.model.database.AppDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MetadataExifParseResultRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
) : MetadataExifParseResultRepository {

    override fun saveMetadataExifParse(metadata: MetadataExifParseResultDto): Completable {
        return Completable.fromAction { db.metadataExifParseResultDao().save(metadata) }
            .subscribeOn(Schedulers.io())
    }

    override fun saveMetadataList(list: List<MetadataExifParseResultDto>): Completable {
        return Completable.fromAction { db.metadataExifParseResultDao().saveMetadataList(list) }
            .subscribeOn(Schedulers.io())
    }

    override fun getAll(): Single<List<MetadataExifParseResultDto>> {
        return db.metadataExifParseResultDao().getAll()
    }

    override fun getById(userId: Int, orgId: Long, metadataId: String): Maybe<MetadataExifParseResultDto> {
        return db.metadataExifParseResultDao().get(userId, orgId, metadataId).subscribeOn(Schedulers.io())
    }

    override fun getAssetNamesByIds(userId: Int, orgId: Long, ids: List<String>): Single<List<MetadataExifParseResultDto?>> {
        val DB_MAX_SQLITE_VARS_LIMIT = 500
        val ROWS_PER_IDS = 1 // the query has two variables per one id in WITH VALUES definition
        // 500 / 1 - 10 = 490 ids per chunk. Each id binds two arguments, so a full chunk binds 980
        // + 2 = 982, under SQLite's older default limit of 999.
        val MAX_IDS_PER_CHUNK = DB_MAX_SQLITE_VARS_LIMIT / ROWS_PER_IDS - 10 // extra room for user filter

        // We chunk the elements because SQLITE has vars limit (while also logged user ID and org ID has to be in the query vars)
        return Observable.fromIterable(ids.chunked(MAX_IDS_PER_CHUNK).withIndex()).concatMapSingle { (chunkIdsIndex, chunkedIds) ->
            val query = buildGetRowsByIdsQuery(
                userId = userId,
                orgId = orgId,
                ids = chunkedIds,
                indexOffset = chunkIdsIndex * MAX_IDS_PER_CHUNK
            )
            // The offset makes idx a position in the full ids list, so the first id of the second
            // chunk gets idx 490.
            val singleChunk = db.metadataExifParseResultDao().getByIds(query)
            singleChunk // emits a Single<List<MetadataExifParseResultRow>>
        }.toList().observeOn(Schedulers.computation()).map { listOfLists ->
            val orderedRows = listOfLists.flatten()
            // Empty ids produce no chunks and no queries, and the result is an empty list. Slots
            // with no matching row stay null, and duplicate ids fill each of their own slots.
            val resultArray = arrayOfNulls<MetadataExifParseResultDto?>(ids.size) // create result instance with initial nulls
            for (metadataRow in orderedRows) {
                val resultIndex = metadataRow.idx
                // An idx outside the input range is skipped rather than allowed to throw.
                if (resultIndex < 0 || resultIndex >= resultArray.size) continue
                resultArray[resultIndex] = metadataRow.metadataExifParseResult // fill in results to resulting index
            }
            resultArray.toList()
        }.subscribeOn(Schedulers.io())
    }

    override fun getInspectionReportByMetadataId(userId: Int, orgId: Long, metadataId: String): Maybe<InspectionReport> {
        return db.metadataExifParseResultDao().getInspectionReportByMetadataId(
            userId = userId, orgId = orgId, id = metadataId
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Creates SQLite query based on SQLite syntax.
     *
     * For inspectible information about resulting query, place it in "params" CTE and add:
     * "SELECT * FROM params"
     * Inside SQLite.
     *
     * Useful query listing AssetNames for input IDs:
     * WITH params(idx, id) AS (
     *     VALUES
     *     (0, 'r000048a4-d452-4c02-a478-f8d344e6a0e90'),
     *     (1, 'b10af0c5-4423-493b-a29b-e3321f51d3be0'),
     *     (2, 'invalid-id44f-4752-a8ad-675cfc0be5760'),
     *     (3, '1bc0f706-5219-4144-b13a-9305b7cbce260'),
     *     (4, 'aef4c9e1-83ab-4191-92c2-fbf40ef4a3650'),
     *     (5, '3c793312-8653-4bde-806d-5490369fd8740')
     * )
     * SELECT
     *     p.idx AS idx,
     *     mepr.*
     * FROM params p
     * LEFT JOIN metadata_exif_parse_result mepr
     *       ON mepr.id = p.id AND mepr.asset_name != ""
     * ORDER BY idx;
     */
    private fun buildGetRowsByIdsQuery(
        userId: Int,
        orgId: Long,
        ids: List<String>,
        indexOffset: Int = 0
    ): SupportSQLiteQuery {
        // build CTE with arguments
        val cteQueryBuilder = StringBuilder("WITH params(idx, id) AS (VALUES ")
        // The argument order must follow the placeholder order: every (idx, id) pair first, then
        // user and then org for the tail.
        val cteArgs = ArrayList<Any?>(2 * ids.size)
        ids.forEachIndexed { index, id ->
            if (index > 0) cteQueryBuilder.append(",")
            cteQueryBuilder.append("(?, ?)") // add query vars
            cteArgs.add(index + indexOffset) // [val 1] - idx
            cteArgs.add(id) // [val 2] - id
        }

        // union WITH with query
        val queryTailSubstring = ")\n" +
                "SELECT \n" +
                "    p.idx AS idx,\n" +
                "    mepr.*\n" +
                "FROM params p\n" +
                "    LEFT JOIN metadata_exif_parse_result AS mepr\n" +
                "    ON mepr.id = p.id\n" +
                "    AND mepr.user_id = ?\n" +
                "    AND mepr.org_id = ?"
        // User and org are filtered in ON rather than WHERE, so the LEFT JOIN still returns one
        // row per id, with null columns when the id belongs to someone else.
        cteQueryBuilder.append(queryTailSubstring)

        // add tail query variables
        cteArgs.add(userId) // [val 3] - user
        cteArgs.add(orgId) // [val 4] - org

        val resultCteQuery: String = cteQueryBuilder.toString()
        return SimpleSQLiteQuery(resultCteQuery, cteArgs.toTypedArray())
    }
}
