/*
 * Upgrades the schema from version 19 to 20. It adds three nullable TEXT columns and a (fileName,
 * timestamp) index to advanced_media_file_data, and adds android_metadata to inspection_report. It
 * also rebuilds image_export_info with the composite primary key (id, export_type) and then
 * indexes it. The ALTER TABLE steps run without checking for existing columns, so a column that is
 * already present makes execSQL throw.
 */
package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This DB migration script migrates data from the version 19 to version 20.
 */
internal class DbMigration19To20 : Migration(19, 20) {

    /**
     * The same constant is used to create, fill and rename the staging table, so all three steps
     * refer to one table.
     */
    companion object {
        private const val NEW_IMAGE_EXPORT_INFO_TABLE = "image_export_info_new"
    }

    /**
     * The image_export_info rebuild is independent of the first three steps, which touch other
     * tables.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        updateEntityAdvancedMediaFileData(db)
        addFileNameAndTimestampIndexForAdvancedMediaFileData(db)
        updateInspectionReport(db)
        updateImageExportInfo(db)
    }

    private fun updateInspectionReport(db: SupportSQLiteDatabase) {
        // The embedded newline is only whitespace to SQLite. Existing rows get NULL in the new
        // column.
        db.execSQL("ALTER TABLE inspection_report \nADD COLUMN android_metadata TEXT")
    }

    private fun updateEntityAdvancedMediaFileData(db: SupportSQLiteDatabase) {
        // add waypointPositionNames for entity AdvancedMediaFileData
        db.execSQL("ALTER TABLE advanced_media_file_data \nADD COLUMN waypointPositionNames TEXT")

        // add inspectionType for entity AdvancedMediaFileData
        db.execSQL("ALTER TABLE advanced_media_file_data \nADD COLUMN inspectionType TEXT")

        // add orbitMediaName for entity AdvancedMediaFileData
        db.execSQL("ALTER TABLE advanced_media_file_data\nADD COLUMN orbitMediaName TEXT")
    }

    private fun addFileNameAndTimestampIndexForAdvancedMediaFileData(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE INDEX IF NOT EXISTS index_advanced_media_file_data_fileName_timestamp
            ON advanced_media_file_data (
                fileName,
                timestamp
            )
            """.trimIndent()
        )
    }

    /**
     * The steps must run in this order: create the staging table, copy rows, drop the old table,
     * rename the staging table, then index. The index is created against the final name
     * image_export_info, so it has to come after the rename.
     */
    private fun updateImageExportInfo(database: SupportSQLiteDatabase) {
        createNewImageExportInfo(database)
        migrateImageExportInfo(database)
        database.execSQL("DROP TABLE image_export_info")
        database.execSQL("ALTER TABLE $NEW_IMAGE_EXPORT_INFO_TABLE RENAME TO image_export_info")
        addIndexForImageExportInfo(database)
    }

    private fun createNewImageExportInfo(database: SupportSQLiteDatabase) {
        // There is no IF NOT EXISTS, so a leftover staging table makes this statement throw. The
        // composite key allows the same id to appear once per export_type.
        database.execSQL("""
            CREATE TABLE $NEW_IMAGE_EXPORT_INFO_TABLE (
                id TEXT NOT NULL,
                inspection_report_id TEXT,
                user_id INTEGER,
                org_id INTEGER,
                export_type TEXT NOT NULL,
                export_time INTEGER NOT NULL,
                alias TEXT,
                container_blob_name TEXT,
                path_blob TEXT,
                file_name TEXT NOT NULL,
                original_file_name TEXT NOT NULL,
                image_hash TEXT NOT NULL,
                file_size INTEGER NOT NULL,
                image_width INTEGER,
                image_height INTEGER,
                asset_id TEXT,
                asset_name TEXT,
                inspection_start_time INTEGER,
                gps_latitude REAL,
                gps_longitude REAL,
                gps_altitude REAL,
                time_zone TEXT,
                device_sn TEXT,
                drone_sn TEXT,
                create_time_utc INTEGER,
                PRIMARY KEY(
                    id,
                    export_type
                )
            )
            """.trimIndent()
        )
    }

    private fun migrateImageExportInfo(database: SupportSQLiteDatabase) {
        // One list feeds both the INSERT column list and the SELECT list, which keeps them aligned
        // position by position. joinToString yields text such as "id,\ninspection_report_id,...".
        val columns = listOf(
            "id",
            "inspection_report_id",
            "user_id",
            "org_id",
            "export_type",
            "export_time",
            "alias",
            "container_blob_name",
            "path_blob",
            "file_name",
            "original_file_name",
            "image_hash",
            "file_size",
            "image_width",
            "image_height",
            "asset_id",
            "asset_name",
            "inspection_start_time",
            "gps_latitude",
            "gps_longitude",
            "gps_altitude",
            "time_zone",
            "device_sn",
            "drone_sn",
            "create_time_utc",
        ).joinToString(",\n")

        // Every listed name must exist in the current image_export_info, or the statement fails.
        // Source rows with NULL in columns now declared NOT NULL, or with a duplicate (id,
        // export_type) pair, also make it fail.
        database.execSQL("""
            INSERT INTO $NEW_IMAGE_EXPORT_INFO_TABLE (
                $columns
            )
            SELECT
                $columns
            FROM image_export_info
            """.trimIndent()
        )
    }

    private fun addIndexForImageExportInfo(database: SupportSQLiteDatabase) {
        // Indexes (inspection_report_id, original_file_name). IF NOT EXISTS skips creation when an
        // index with this name already exists.
        database.execSQL("""
            CREATE INDEX IF NOT EXISTS index_image_export_info_inspection_report_id_original_file_name
            ON image_export_info(
                inspection_report_id,
                original_file_name
            )
            """.trimIndent()
        )
    }
}
