/*
 * Moves the schema from version 13 to 14. It adds the current_state, inspection_findings and
 * inspection_standards tables, adds three nullable columns to inspection_report, and rebuilds
 * image_export_info with a new layout. The rebuild runs create, copy, drop and rename in that
 * order, then restores its index, because dropping the old table also removes the indexes on it.
 * The other steps touch separate tables, so their order in migrate does not matter.
 */
package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database migration from version 13 to 14
 */
class DbMigration13To14 : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createCurrentState(database)
        updateImageExportInfo(database)
        updateImageReport(database)
        createNewInspectionFindingsTable(database)
        createNewInspectionStandardsTable(database)
    }

    private fun createCurrentState(database: SupportSQLiteDatabase) {
        // current_state holds at most one row per org_id, because that column alone is the primary
        // key.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS current_state (
    org_id INTEGER NOT NULL, 
    data TEXT NOT NULL, 
    PRIMARY KEY(org_id)
)"""
        )
    }

    private fun updateImageExportInfo(database: SupportSQLiteDatabase) {
        createNewImageExportInfo(database)
        migrateToNewImageExportInfo(database)
        // The drop has to come before the rename, because SQLite rejects a rename to a table name
        // that is still in use.
        database.execSQL("DROP TABLE image_export_info")
        database.execSQL("ALTER TABLE image_export_info_new RENAME TO image_export_info")
        // DROP TABLE also removed the index that was on the old table, so the index is created
        // again here on the renamed table.
        addIndexForImageExportInfo(database)
    }

    private fun createNewImageExportInfo(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS image_export_info_new (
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
    PRIMARY KEY(id)
)"""
        )
    }

    private fun createNewInspectionFindingsTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `inspection_findings` (
`id` TEXT NOT NULL, 
`inspection_report_id` TEXT NOT NULL, 
`asset_id` TEXT NOT NULL, 
`finding` TEXT NOT NULL, 
`criticality_level` INTEGER NOT NULL, 
`organization_id` INTEGER NOT NULL, 
`reporter_user_id` INTEGER NOT NULL, 
`create_time` TEXT NOT NULL, 
`sync_status` TEXT NOT NULL, 
`sync_timestamp` INTEGER, PRIMARY KEY(`id`))"""
        )
    }

    private fun createNewInspectionStandardsTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `inspection_standards` (
`id` TEXT NOT NULL, 
`org_id` INTEGER NOT NULL, 
`asset_type` INTEGER NOT NULL, 
`components` TEXT NOT NULL, 
`conditions` TEXT NOT NULL, 
`create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))"""
        )
    }

    private fun migrateToNewImageExportInfo(database: SupportSQLiteDatabase) {
        // Columns are matched by position. export_path goes to path_blob and export_file_name goes
        // to file_name. user_id, org_id, alias, container_blob_name, asset_id, asset_name,
        // inspection_start_time and time_zone start as NULL. If a source row has NULL in a column
        // that is NOT NULL here, such as export_file_name, the whole insert fails.
        database.execSQL(
            """INSERT INTO image_export_info_new (
    id,
    inspection_report_id, 
    user_id, 
    org_id, 
    export_type, 
    export_time, 
    alias, 
    container_blob_name, 
    path_blob, 
    file_name, 
    original_file_name, 
    image_hash, 
    file_size, 
    image_width, 
    image_height, 
    asset_id, 
    asset_name, 
    inspection_start_time, 
    gps_latitude, 
    gps_longitude, 
    gps_altitude, 
    time_zone 
)
SELECT 
    id,
    inspection_report_id,
    NULL,
    NULL,
    export_type,  
    export_time,
    NULL,
    NULL,
    export_path,
    export_file_name,
    original_file_name,
    image_hash,  
    file_size, 
    image_width, 
    image_height,
    NULL,
    NULL,
    NULL,
    gps_latitude, 
    gps_longitude, 
    gps_altitude,  
    NULL
FROM image_export_info"""
        )
    }

    private fun updateImageReport(database: SupportSQLiteDatabase) {
        // ADD COLUMN without a DEFAULT gives existing reports NULL in each new column. This is
        // allowed because none of the three columns is NOT NULL.
        database.execSQL(
            "ALTER TABLE inspection_report ADD COLUMN asset_latitude REAL"
        )
        database.execSQL(
            "ALTER TABLE inspection_report ADD COLUMN asset_longitude REAL"
        )
        database.execSQL(
            "ALTER TABLE inspection_report ADD COLUMN asset_type_id INTEGER"
        )
    }

    private fun addIndexForImageExportInfo(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS index_image_export_info_inspection_report_id_original_file_name 
ON image_export_info(inspection_report_id, original_file_name)"""
        )
    }
}
