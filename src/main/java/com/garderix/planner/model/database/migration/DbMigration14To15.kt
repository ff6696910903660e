/*
 * Adds a per-step image count to inspection_report_step for version 14 to 15. SQLite needs a
 * default to add a NOT NULL column, so existing steps read 0.
 */
package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database migration from version 14 to 15
 */
class DbMigration14To15 : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        updateImageReportStep(database)
    }

    private fun updateImageReportStep(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE inspection_report_step ADD image_count_on_step INTEGER NOT NULL DEFAULT 0"
        )
    }
}
