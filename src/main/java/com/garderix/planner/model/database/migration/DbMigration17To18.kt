/*
 * Moves the schema from version 17 to 18 by creating metadata_exif_parse_result and adding columns
 * to image_export_info, inspection_report and external_storage_data. The four steps touch
 * different tables, so they can run in any order.
 */
package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database migration from version 17 to 18
 */
class DbMigration17To18 : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        addMetadataExifParseResult(database)
        updateImageExportInfo(database)
        updateInspectionReport(database)
        updateExternalStorageData(database)
    }

    private fun updateImageExportInfo(database: SupportSQLiteDatabase) {
        // create_time_utc is nullable, so existing export rows read NULL.
        database.execSQL(
            """ALTER TABLE image_export_info 
ADD COLUMN create_time_utc INTEGER""")
    }

    private fun addMetadataExifParseResult(database: SupportSQLiteDatabase) {
        // The primary key spans id, user_id and org_id, so the same id can be stored once for each
        // user and organization pair.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS metadata_exif_parse_result (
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
    camera_pitch REAL NOT NULL,
    payload_serial_number TEXT,
    inspection_report_id TEXT NOT NULL,
    asset_name TEXT NOT NULL,
    PRIMARY KEY(`id`, `user_id`, `org_id`)
)"""
        )
    }

    private fun updateInspectionReport(database: SupportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column, so every existing report gets 0.
        database.execSQL("""ALTER TABLE inspection_report 
ADD COLUMN is_agnostic_report INTEGER NOT NULL DEFAULT 0""")
    }

    private fun updateExternalStorageData(database: SupportSQLiteDatabase) {
        // Both access columns are nullable, so existing storage rows read NULL until they are
        // written.
        database.execSQL("""ALTER TABLE external_storage_data 
ADD COLUMN access_type TEXT""")
        database.execSQL("""ALTER TABLE external_storage_data 
ADD COLUMN access_folder TEXT""")
    }
}
