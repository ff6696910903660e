/*
 * Adds two composite indexes when moving from version 11 to 12, one on inspection_report and one
 * on image_export_info. It changes no rows, and the two statements do not depend on each other.
 */
package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database migration from version 11 to 12
 */
class DbMigration11To12 : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        addIndexForInspectionReport(database)
        addIndexForImageExportInfo(database)
    }

    private fun addIndexForInspectionReport(database: SupportSQLiteDatabase) {
        // Column order matters here: SQLite can use this index to filter on org_id, or on org_id
        // and asset_name, but not on asset_name alone.
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS index_inspection_report_org_id_asset_name_start_time_end_time 
ON inspection_report(org_id, asset_name, start_time, end_time)"""
        )
    }

    private fun addIndexForImageExportInfo(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS index_image_export_info_inspection_report_id_original_file_name 
ON image_export_info(inspection_report_id, original_file_name)"""
        )
    }
}
