/*
 * Upgrades schema 3 to 4 by creating tower_inspection. IF NOT EXISTS leaves an existing table
 * untouched, and its AUTOINCREMENT ids are never reused after rows are deleted.
 */
package com.garderix.planner.model.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class AppDatabase_AutoMigration_3_4_Impl : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // Create the table
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `tower_inspection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`tower_id` TEXT NOT NULL, `plugin_id` TEXT NOT NULL, `finished_timestamp` INTEGER NOT NULL)",
        )
    }
}
