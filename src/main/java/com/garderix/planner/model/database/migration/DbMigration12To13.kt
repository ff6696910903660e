/*
 * Replaces the inspection_report index from version 12 with one that starts with user_id, and
 * drops the old index first so the two do not coexist.
 */
package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database migration from version 12 to 13
 */
class DbMigration12To13 : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        deleteIndexForInspectionReport(database)
        addIndexForInspectionReport(database)
    }

    private fun deleteIndexForInspectionReport(database: SupportSQLiteDatabase) {
        database.execSQL(
            """DROP INDEX IF EXISTS index_inspection_report_org_id_asset_name_start_time_end_time"""
        )
    }

    private fun addIndexForInspectionReport(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS, like the IF EXISTS above, lets this step succeed whether or not either
        // index is already present.
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS index_inspection_report_user_id_org_id_start_time_end_time_asset_name
ON inspection_report(user_id, org_id, start_time, end_time, asset_name)"""
        )
    }
}
