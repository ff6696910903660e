/*
 * Upgrades schema 6 to 7 by creating recorded_plugin, keyed on a text id. All seven columns are
 * NOT NULL, so every insert must give each one a value, including the waypoint column.
 */
package com.garderix.planner.model.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class AppDatabase_AutoMigration_6_7_Impl : Migration(6, 7) {
    override fun migrate(connection: SQLiteConnection) {
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `recorded_plugin` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                    "`time_recorded` INTEGER NOT NULL, `drone_profile` TEXT NOT NULL, " +
                    "`camera_profile` TEXT NOT NULL, `lens_profile` TEXT NOT NULL, " +
                    "`waypoints_in_cartesian_coordinates` TEXT NOT NULL, PRIMARY KEY(`id`))",
        )
    }
}
