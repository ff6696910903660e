/*
 * Upgrades schema 12 to 13 by rebuilding inspection_report. A new table is created, every row is
 * copied into it, the old table is dropped, the new one takes its name, and the index is
 * recreated. The same 25 columns appear on both sides of the copy, so the rebuild changes only the
 * table definition itself, which SQLite's ALTER TABLE cannot do in place.
 */
package com.garderix.planner.model.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class AppDatabase_AutoMigration_12_13_Impl : Migration(12, 13) {
    override fun migrate(connection: SQLiteConnection) {
        SQLite.execSQL(
            connection, "CREATE TABLE IF NOT EXISTS `_new_inspection_report` (`id` TEXT NOT NULL, `android_id` TEXT NOT NULL, " +
                "`start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `time_zone` TEXT NOT NULL, `site_id` TEXT, " +
                "`site_name` TEXT, `asset_id` TEXT, `asset_name` TEXT, `asset_type` TEXT, `asset_metadata` TEXT, `images_count` INTEGER NOT NULL, " +
                "`photo_triggers_count` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `org_id` INTEGER NOT NULL, `pilot_name` TEXT, " +
                "`device_sn` TEXT, `drone_sn` TEXT, `inspection_type` TEXT NOT NULL, `inspection_type_id` TEXT NOT NULL, " +
                "`inspection_type_name` TEXT NOT NULL, `flight_log_name` TEXT NOT NULL, `report_status` TEXT NOT NULL DEFAULT 'UNCOMPLETED', " +
                "`sync_status` TEXT NOT NULL DEFAULT 'UPDATED', `sync_timestamp` INTEGER, PRIMARY KEY(`id`))",
        )
        // Every value comes from the old row, so the DEFAULT clauses on report_status and
        // sync_status apply only to later inserts. A NULL in an old column that is now declared
        // NOT NULL makes this statement throw and the upgrade fail.
        SQLite.execSQL(
            connection, "INSERT INTO `_new_inspection_report` (`id`,`android_id`,`start_time`,`end_time`,`time_zone`," +
                "`site_id`,`site_name`,`asset_id`,`asset_name`,`asset_type`,`asset_metadata`,`images_count`," +
                "`photo_triggers_count`,`user_id`,`org_id`,`pilot_name`,`device_sn`,`drone_sn`,`inspection_type`," +
                "`inspection_type_id`,`inspection_type_name`,`flight_log_name`,`report_status`,`sync_status`,`sync_timestamp`) " +
                "SELECT `id`,`android_id`,`start_time`,`end_time`,`time_zone`,`site_id`,`site_name`,`asset_id`,`asset_name`," +
                "`asset_type`,`asset_metadata`,`images_count`,`photo_triggers_count`,`user_id`,`org_id`,`pilot_name`,`device_sn`," +
                "`drone_sn`,`inspection_type`,`inspection_type_id`,`inspection_type_name`,`flight_log_name`,`report_status`,`sync_status`," +
                "`sync_timestamp` FROM `inspection_report`",
        )
        // Dropping the old table also drops its indexes, which is why the index is created again
        // after the rename.
        SQLite.execSQL(connection, "DROP TABLE `inspection_report`")
        SQLite.execSQL(connection, "ALTER TABLE `_new_inspection_report` RENAME TO `inspection_report`")
        SQLite.execSQL(
            connection, "CREATE INDEX IF NOT EXISTS `index_inspection_report_user_id_org_id_start_time_end_time_asset_name` " +
                "ON `inspection_report` (`user_id`, `org_id`, `start_time`, `end_time`, `asset_name`)",
        )
    }
}
