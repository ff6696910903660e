package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This DB migration script migrates data from the version 18 to version 19.
 */
internal class DbMigration18To19 : Migration(18, 19) {

    /**
     * Each step touches a different table, so no step depends on another step's output.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        normalizeExternalStorageDataTable(db)
        normalizeInspectionReportTable(db)
        addUnmergedSiteTable(db)
        updateMetadataExifParseResult(db)
    }

    /**
     * If any source row holds NULL in a column declared NOT NULL here, or two rows share one (id,
     * user_id, org_id), the copy fails and the migration throws.
     */
    private fun updateMetadataExifParseResult(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS metadata_exif_parse_result_new (
                id TEXT NOT NULL,
                user_id INTEGER NOT NULL,
                org_id INTEGER NOT NULL,
                create_timestamp INTEGER NOT NULL,
                time_zone TEXT NOT NULL,
                lat REAL NOT NULL,
                lng REAL NOT NULL,
                absolute_altitude REAL NOT NULL,
                relative_altitude REAL,
                camera_yaw REAL NOT NULL,
                camera_pitch REAL,
                payload_serial_number TEXT,
                inspection_report_id TEXT NOT NULL,
                asset_name TEXT NOT NULL,
                PRIMARY KEY(`id`, `user_id`, `org_id`)
            )
            """.trimIndent()
        )
        // Columns are matched by name, so their order in the old table does not matter, and any
        // old column not listed here is discarded.
        database.execSQL("""
            INSERT INTO metadata_exif_parse_result_new (
                id, user_id, org_id, create_timestamp, time_zone, lat, lng, 
                absolute_altitude, relative_altitude, camera_yaw, camera_pitch, 
                payload_serial_number, inspection_report_id, asset_name) 
            SELECT id, user_id, org_id, create_timestamp, time_zone, lat, lng, 
                absolute_altitude, relative_altitude, camera_yaw, camera_pitch, 
                payload_serial_number, inspection_report_id, asset_name
            FROM metadata_exif_parse_result
            """.trimIndent()
        )
        // The old table must be dropped before the rename, because the rename target name has to
        // be unused.
        database.execSQL("DROP TABLE metadata_exif_parse_result")
        database.execSQL("ALTER TABLE metadata_exif_parse_result_new RENAME TO metadata_exif_parse_result")
    }

    /**
     * Because of IF NOT EXISTS, this is a no-op when an unmerged_site table already exists,
     * whatever its columns are.
     */
    private fun addUnmergedSiteTable(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS unmerged_site (
                site_id TEXT NOT NULL PRIMARY KEY,
                site_name TEXT NOT NULL,
                state_holder_guid TEXT NOT NULL,
                user_id INTEGER NOT NULL,
                org_id INTEGER NOT NULL,
                site_revision_id TEXT NOT NULL,
                deleted_entity_ids TEXT NOT NULL,
                changed_entities_state TEXT NOT NULL,
                full_state TEXT NOT NULL
            )
            """.trimIndent()
        )
    }

    /**
     * Each helper returns early when the column exists. The integer columns are added as NOT NULL
     * DEFAULT 0 because SQLite needs a non-null default to add a NOT NULL column, and every
     * existing row receives 0.
     */
    private fun normalizeInspectionReportTable(db: SupportSQLiteDatabase) {
        // add drone_model_id for InspectionReport
        addTextColumnIfMissing(db, "inspection_report", "drone_model_id")

        // add camera_model_id for InspectionReport
        addTextColumnIfMissing(db, "inspection_report", "camera_model_id")

        // add app_log_name for InspectionReport
        addTextColumnIfMissing(db, "inspection_report", "app_log_name")

        // add is_agnostic_report for InspectionReport
        addIntegerColumnIfMissing(db, "inspection_report", "is_agnostic_report", false, "0")

        // add uploaded_image_count for InspectionReport
        addIntegerColumnIfMissing(db, "inspection_report", "uploaded_image_count", false, "0")
    }

    private fun normalizeExternalStorageDataTable(db: SupportSQLiteDatabase) {
        // When a column is absent, the literal NULL is selected in its place, so the SELECT still
        // yields seven values. For example, a table without access_type copies NULL into the new
        // access_type column.
        val accessTypeSelect =
            if (!columnExists(db, "external_storage_data", "access_type")) "NULL" else "access_type"
        val accessFolderSelect =
            if (columnExists(db, "external_storage_data", "access_folder")) "access_folder" else "NULL"

        // Dropping a leftover staging table makes the following CREATE IF NOT EXISTS build the new
        // shape instead of silently reusing a stale one.
        db.execSQL("DROP TABLE IF EXISTS external_storage_data_new")
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS external_storage_data_new (
                uuid TEXT NOT NULL,
                name TEXT,
                path TEXT,
                is_mounted INTEGER NOT NULL,
                is_access_provided INTEGER NOT NULL,
                access_type TEXT,
                access_folder TEXT,
                PRIMARY KEY(uuid)
            )
            """.trimIndent()
        )
        // The two select expressions computed above are spliced into the query text. Source rows
        // must have non-null uuid, is_mounted and is_access_provided, or the insert fails.
        db.execSQL(
            """
            INSERT INTO external_storage_data_new (
                uuid,
                name,
                path,
                is_mounted,
                is_access_provided,
                access_type,
                access_folder
            )
            SELECT
                uuid,
                name,
                path,
                is_mounted,
                is_access_provided,
                $accessTypeSelect,
                $accessFolderSelect
            FROM external_storage_data
            """.trimIndent()
        )
        db.execSQL("DROP TABLE external_storage_data")
        db.execSQL("ALTER TABLE external_storage_data_new RENAME TO external_storage_data")
    }

    private fun addTextColumnIfMissing(
        db: SupportSQLiteDatabase,
        tableName: String,
        columnName: String,
    ) {
        // The early return keeps ALTER TABLE from failing with a duplicate-column error when the
        // column is already there.
        if (columnExists(db, tableName, columnName)) {
            return
        }
        db.execSQL(
            """
            ALTER TABLE $tableName 
            ADD COLUMN $columnName TEXT
            """.trimIndent()
        )
    }

    private fun addIntegerColumnIfMissing(
        db: SupportSQLiteDatabase,
        tableName: String,
        columnName: String,
        nullable: Boolean,
        defaultValue: String? = null,
    ) {
        if (columnExists(db, tableName, columnName)) {
            return
        }
        // Builds the column type from the flags. For example, nullable=false with default "0"
        // gives "INTEGER NOT NULL DEFAULT 0", and nullable=true with no default gives just
        // "INTEGER". defaultValue is inserted into the SQL verbatim.
        db.execSQL(
            """
            ALTER TABLE $tableName 
            ADD COLUMN $columnName INTEGER${if (nullable) "" else " NOT NULL"}${if (defaultValue != null) " DEFAULT $defaultValue" else ""}
            """.trimIndent()
        )
    }

    private fun columnExists(
        db: SupportSQLiteDatabase,
        tableName: String,
        columnName: String,
    ): Boolean {
        db.query("PRAGMA table_info($tableName)").use { cursor ->
            val nameIndex = cursor.getColumnIndex("name")
            while (cursor.moveToNext()) {
                if (cursor.getString(nameIndex) == columnName) {
                    return true
                }
            }
        }
        return false
    }
}
