/*
 * Upgrades the schema from version 9 to 10. It adds columns to inspection_launch and
 * global_mission. It rebuilds advanced_media_file_data to convert assetId to TEXT and to add
 * assetMetadata and inspectionReportId. It creates the inspection_report, inspection_report_step,
 * image_export_info and plugin_image tables, and drops two tables that are no longer used. The
 * create steps use IF NOT EXISTS, while the ALTER and rebuild steps assume the exact version-9
 * shape.
 */
package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This DB migration script migrates data from the version 9 to version 10.
 */
internal class DbMigration9To10 : Migration(9, 10) {

    /**
     * IF EXISTS lets these drops succeed even when the tables are already gone.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        updateInspectionLaunch(database)
        updateGlobalMission(database)
        updateAdvancedMediaFileData(database)
        createInspectionReport(database)
        createInspectionReportStep(database)
        createImageExportInfo(database)
        createPluginImage(database)
        database.execSQL("DROP TABLE IF EXISTS cloud_loaded_media_file")
        database.execSQL("DROP TABLE IF EXISTS mission_template")
    }

    private fun updateInspectionLaunch(database: SupportSQLiteDatabase) {
        // The new column is nullable, so existing rows get NULL.
        database.execSQL("ALTER TABLE inspection_launch ADD COLUMN orbit_type TEXT")
    }

    private fun updateGlobalMission(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE global_mission ADD COLUMN sync_timestamp INTEGER")
        // A NOT NULL column added by ALTER needs a default, so every existing mission gets
        // 'UPDATED'.
        database.execSQL("ALTER TABLE global_mission ADD COLUMN sync_status TEXT NOT NULL DEFAULT 'UPDATED'")
    }

    /**
     * The order is create, copy, drop, rename. The drop has to precede the rename so that the name
     * advanced_media_file_data is free.
     */
    private fun updateAdvancedMediaFileData(database: SupportSQLiteDatabase) {
        createNewAdvancedMediaFileData(database)
        migrateToNewAdvancedMediaFileData(database)
        database.execSQL("DROP TABLE advanced_media_file_data")
        database.execSQL("ALTER TABLE advanced_media_file_data_new RENAME TO advanced_media_file_data")
    }

    private fun createNewAdvancedMediaFileData(database: SupportSQLiteDatabase) {
        // Because id is declared INTEGER PRIMARY KEY, it aliases SQLite's rowid.
        database.execSQL("""
            CREATE TABLE advanced_media_file_data_new (
                id INTEGER NOT NULL PRIMARY KEY,
                fileName TEXT NOT NULL,
                size INTEGER NOT NULL,
                timestamp INTEGER NOT NULL,
                directory INTEGER NOT NULL,
                cameraType TEXT NOT NULL,
                siteId TEXT,
                siteName TEXT,
                assetId TEXT,
                assetName TEXT,
                assetMetadata TEXT,
                guidanceStep TEXT,
                missionGuid TEXT,
                missionName TEXT,
                pilotId INTEGER,
                pilotName TEXT,
                inspectionReportId TEXT
            )
        """.trimIndent())
    }

    private fun migrateToNewAdvancedMediaFileData(database: SupportSQLiteDatabase) {
        // CAST turns stored assetId values into text, so for example 42 becomes '42' and NULL
        // stays NULL. The new assetMetadata and inspectionReportId columns are filled with NULL
        // for every row.
        database.execSQL("""
            INSERT INTO advanced_media_file_data_new (
                id, 
                fileName,
                size, 
                timestamp, 
                directory, 
                cameraType,
                siteId, 
                siteName, 
                assetId, 
                assetName, 
                assetMetadata,
                guidanceStep, 
                missionGuid, 
                missionName,
                pilotId, 
                pilotName, 
                inspectionReportId
            )
            SELECT 
                id, 
                fileName, 
                size, 
                timestamp, 
                directory, 
                cameraType,
                siteId, 
                siteName, 
                CAST(assetId AS TEXT),
                assetName, 
                NULL,
                guidanceStep, 
                missionGuid, 
                missionName,
                pilotId, 
                pilotName, 
                NULL
            FROM advanced_media_file_data
        """.trimIndent())
    }

    private fun createInspectionReport(database: SupportSQLiteDatabase) {
        // Rows inserted without sync_status or report_status get 'UPDATED' and 'UNCOMPLETED'
        // respectively.
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS inspection_report (
                id TEXT NOT NULL PRIMARY KEY,
                android_id TEXT NOT NULL,
                start_time INTEGER NOT NULL,
                end_time INTEGER NOT NULL,
                time_zone TEXT NOT NULL,
                site_id TEXT,
                site_name TEXT,
                asset_id TEXT,
                asset_name TEXT,
                asset_type TEXT,
                asset_metadata TEXT,
                images_count INTEGER NOT NULL,
                photo_triggers_count INTEGER NOT NULL,
                user_id INTEGER NOT NULL,
                org_id INTEGER NOT NULL,
                pilot_name TEXT,
                device_sn TEXT,
                drone_sn TEXT,
                inspection_type TEXT NOT NULL,
                inspection_type_id TEXT NOT NULL,
                inspection_type_name TEXT NOT NULL,
                flight_log_name TEXT NOT NULL,
                sync_status TEXT NOT NULL DEFAULT 'UPDATED',
                report_status TEXT NOT NULL DEFAULT 'UNCOMPLETED',
                sync_timestamp INTEGER
            )
            """.trimIndent()
        )
    }

    private fun createInspectionReportStep(database: SupportSQLiteDatabase) {
        // This table is created after inspection_report, which it references. When SQLite foreign
        // key enforcement is on, deleting a report also deletes its steps.
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS inspection_report_step (
                id TEXT NOT NULL PRIMARY KEY,
                report_id TEXT NOT NULL,
                start_time INTEGER NOT NULL,
                end_time INTEGER NOT NULL,
                name TEXT NOT NULL,
                image_postfix TEXT,
                FOREIGN KEY(report_id) REFERENCES inspection_report(id) ON UPDATE NO ACTION ON DELETE CASCADE
            )
            """.trimIndent()
        )
    }

    private fun createImageExportInfo(database: SupportSQLiteDatabase) {
        // This first version of the table is keyed on id alone and stores EXIF and XMP text as
        // required columns.
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS image_export_info (
                id TEXT NOT NULL PRIMARY KEY,
                inspection_report_id TEXT,
                export_type TEXT NOT NULL,
                export_path TEXT NOT NULL,
                export_file_name TEXT NOT NULL,
                export_time INTEGER NOT NULL,
                image_hash TEXT NOT NULL,
                original_file_name TEXT NOT NULL,
                file_size INTEGER NOT NULL,
                gps_latitude REAL,
                gps_longitude REAL,
                gps_altitude REAL,
                image_width INTEGER,
                image_height INTEGER,
                image_exif TEXT NOT NULL,
                image_xmp TEXT NOT NULL
            )
            """.trimIndent()
        )
    }

    private fun createPluginImage(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing plugin_image table untouched.
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS plugin_image (
                image_id TEXT NOT NULL,
                path TEXT NOT NULL,
                PRIMARY KEY(image_id)
            )
            """.trimIndent()
        )
    }

}
