/*
 * Upgrades schema 4 to 5 by creating planning_plugin_profile, whose two-part key lets one
 * plugin_id hold many profile_name rows, each with its own json text.
 */
package com.garderix.planner.model.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class AppDatabase_AutoMigration_4_5_Impl : Migration(4, 5) {
    override fun migrate(connection: SQLiteConnection) {
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `planning_plugin_profile` (`plugin_id` TEXT NOT NULL, " +
                "`profile_name` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`plugin_id`, `profile_name`))",
        )
    }
}
