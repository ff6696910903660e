/*
 * Upgrades schema 19 to 20 in three independent parts. inspection_report only gains a nullable
 * android_metadata column, which ALTER TABLE ADD COLUMN can add directly. advanced_media_file_data
 * and image_export_info are each rebuilt by the create, copy, drop, rename and re-index sequence,
 * because their definitions change in ways ADD COLUMN cannot express.
 */
package com.garderix.planner.model.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class AppDatabase_AutoMigration_19_20_Impl : Migration(19, 20) {
    override fun migrate(connection: SQLiteConnection) {
        // Existing reports get NULL in the new column; no backfill is done.
        SQLite.execSQL(
            connection,
            "ALTER TABLE `inspection_report` ADD COLUMN `android_metadata` TEXT DEFAULT NULL",
        )
        // inspectionType, orbitMediaName and waypointPositionNames exist only in the new
        // definition. id and assetId are declared TEXT, so under SQLite's TEXT affinity any
        // numeric value copied into them is stored as text; for example, 42 becomes '42'.
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `_new_advanced_media_file_data` (`id` TEXT NOT NULL, `fileName` TEXT NOT NULL, " +
                "`size` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `directory` INTEGER NOT NULL, `cameraType` TEXT NOT NULL, " +
                "`siteId` TEXT, `siteName` TEXT, `assetId` TEXT, `assetName` TEXT, `assetMetadata` TEXT, `closestAssetId` TEXT, " +
                "`closestAssetName` TEXT, `closestAssetMetadata` TEXT, `guidanceStep` TEXT, `inspectionType` TEXT, `missionGuid` TEXT, " +
                "`missionName` TEXT, `pilotId` INTEGER, `orgId` INTEGER, `pilotName` TEXT, `inspectionReportId` TEXT, `orbitMediaName` TEXT, " +
                "`waypointPositionNames` TEXT, PRIMARY KEY(`id`))",
        )
        // The copy lists name 21 of the 24 columns and leave out the three new ones, so every
        // migrated row holds NULL in them.
        SQLite.execSQL(
            connection,
            "INSERT INTO `_new_advanced_media_file_data` (`id`,`fileName`,`size`,`timestamp`,`directory`,`cameraType`," +
                "`siteId`,`siteName`,`assetId`,`assetName`,`assetMetadata`,`closestAssetId`,`closestAssetName`," +
                "`closestAssetMetadata`,`guidanceStep`,`missionGuid`,`missionName`,`pilotId`,`orgId`,`pilotName`," +
                "`inspectionReportId`) SELECT `id`,`fileName`,`size`,`timestamp`,`directory`,`cameraType`,`siteId`," +
                "`siteName`,`assetId`,`assetName`,`assetMetadata`,`closestAssetId`,`closestAssetName`,`closestAssetMetadata`," +
                "`guidanceStep`,`missionGuid`,`missionName`,`pilotId`,`orgId`,`pilotName`,`inspectionReportId` FROM " +
                "`advanced_media_file_data`",
        )
        // The drop must follow the copy, since dropping first would lose every row. It also
        // removes the old indexes, so the three below are recreated on the renamed table.
        SQLite.execSQL(connection, "DROP TABLE `advanced_media_file_data`")
        SQLite.execSQL(
            connection,
            "ALTER TABLE `_new_advanced_media_file_data` RENAME TO `advanced_media_file_data`",
        )
        // Index names follow Room's index_<table>_<columns> pattern, which Room compares with the
        // entity's declared indices when it validates the schema after migration.
        SQLite.execSQL(
            connection,
            "CREATE INDEX IF NOT EXISTS `index_advanced_media_file_data_pilotId_orgId_timestamp` " +
                "ON `advanced_media_file_data` (`pilotId`, `orgId`, `timestamp`)",
        )
        SQLite.execSQL(
            connection,
            "CREATE INDEX IF NOT EXISTS `index_advanced_media_file_data_pilotId_orgId_size_timestamp` " +
                "ON `advanced_media_file_data` (`pilotId`, `orgId`, `size`, `timestamp`)",
        )
        SQLite.execSQL(
            connection,
            "CREATE INDEX IF NOT EXISTS `index_advanced_media_file_data_fileName_timestamp` " +
                "ON `advanced_media_file_data` (`fileName`, `timestamp`)",
        )
        // The primary key is the pair (id, export_type), so one image id can have one row per
        // export type.
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `_new_image_export_info` (`id` TEXT NOT NULL, `inspection_report_id` TEXT, `user_id` INTEGER, " +
                "`org_id` INTEGER, `export_type` TEXT NOT NULL, `export_time` INTEGER NOT NULL, `alias` TEXT, `container_blob_name` TEXT, " +
                "`path_blob` TEXT, `file_name` TEXT NOT NULL, `original_file_name` TEXT NOT NULL, `image_hash` TEXT NOT NULL, " +
                "`file_size` INTEGER NOT NULL, `image_width` INTEGER, `image_height` INTEGER, `asset_id` TEXT, `asset_name` TEXT, " +
                "`inspection_start_time` INTEGER, `gps_latitude` REAL, `gps_longitude` REAL, `gps_altitude` REAL, `time_zone` TEXT, " +
                "`device_sn` TEXT, `drone_sn` TEXT, `create_time_utc` INTEGER, PRIMARY KEY(`id`, `export_type`))",
        )
        // All 25 columns are copied unchanged. Two old rows sharing both id and export_type would
        // violate the new key, make this insert throw and fail the upgrade.
        SQLite.execSQL(
            connection,
            "INSERT INTO `_new_image_export_info` (`id`,`inspection_report_id`,`user_id`,`org_id`,`export_type`,`export_time`," +
                "`alias`,`container_blob_name`,`path_blob`,`file_name`,`original_file_name`,`image_hash`,`file_size`,`image_width`," +
                "`image_height`,`asset_id`,`asset_name`,`inspection_start_time`,`gps_latitude`,`gps_longitude`,`gps_altitude`,`time_zone`," +
                "`device_sn`,`drone_sn`,`create_time_utc`) SELECT `id`,`inspection_report_id`,`user_id`,`org_id`,`export_type`," +
                "`export_time`,`alias`,`container_blob_name`,`path_blob`,`file_name`,`original_file_name`,`image_hash`,`file_size`," +
                "`image_width`,`image_height`,`asset_id`,`asset_name`,`inspection_start_time`,`gps_latitude`,`gps_longitude`," +
                "`gps_altitude`,`time_zone`,`device_sn`,`drone_sn`,`create_time_utc` FROM `image_export_info`",
        )
        SQLite.execSQL(connection, "DROP TABLE `image_export_info`")
        SQLite.execSQL(
            connection,
            "ALTER TABLE `_new_image_export_info` RENAME TO `image_export_info`",
        )
        // Recreated after the rename because the drop above removed the old table's indexes.
        SQLite.execSQL(
            connection,
            "CREATE INDEX IF NOT EXISTS `index_image_export_info_inspection_report_id_original_file_name` " +
                "ON `image_export_info` (`inspection_report_id`, `original_file_name`)",
        )
    }
}
