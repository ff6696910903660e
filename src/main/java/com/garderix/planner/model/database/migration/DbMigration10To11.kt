/*
 * Upgrades the Room schema from version 10 to 11 by creating the external storage table, whose
 * rows are keyed by uuid and type together.
 */
package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database migration from version 10 to 11
 */
class DbMigration10To11 : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createExternalStorageInfo(database)
    }

    private fun createExternalStorageInfo(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing table untouched, so a rerun does not fail; the same
        // uuid can be stored once for each type value.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `external_storage_data` (
    `uuid` TEXT NOT NULL,
    `name` TEXT,
    `path` TEXT,
    `is_mounted` INTEGER NOT NULL,
    `type` TEXT NOT NULL,
    `is_access_provided` INTEGER NOT NULL,
    PRIMARY KEY(`uuid`, `type`)
)"""
        )
    }
}
