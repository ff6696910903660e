/*
 * Upgrades schema 5 to 6 by creating asset_metadata, keyed on a text id.
 */
package com.garderix.planner.model.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class AppDatabase_AutoMigration_5_6_Impl : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {
        // Only timestamp_of_sync, user_name and drone_serial accept NULL, so every insert must
        // supply the other nine columns.
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `asset_metadata` (`id` TEXT NOT NULL, `site_id` TEXT NOT NULL, " +
                "`site_name` TEXT NOT NULL, `asset_id` TEXT NOT NULL, `asset_name` TEXT NOT NULL, " +
                "`timestamp_of_addition` INTEGER NOT NULL, `timestamp_of_sync` INTEGER, `user_name` TEXT, " +
                "`drone_serial` TEXT, `data_type` INTEGER NOT NULL, `data` TEXT NOT NULL, " +
                "`is_deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        )
    }
}
