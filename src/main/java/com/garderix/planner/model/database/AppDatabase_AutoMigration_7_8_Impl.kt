/*
 * Upgrades schema 7 to 8 by creating seven tables in one step: guidance definitions, their steps,
 * guidance images, guidance launches, launch settings profiles, global missions and media file
 * data. Each statement uses CREATE TABLE IF NOT EXISTS, so a table that already exists keeps its
 * old columns rather than being replaced.
 */
package com.garderix.planner.model.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class AppDatabase_AutoMigration_7_8_Impl : Migration(7, 8) {
    override fun migrate(connection: SQLiteConnection) {
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `manual_inspection_guidance` (`id` TEXT NOT NULL, " +
                "`org_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, " +
                "`path` TEXT NOT NULL, `area_type` TEXT NOT NULL, " +
                "`calibration_type` TEXT NOT NULL, PRIMARY KEY(`id`))",
        )
        // ON DELETE CASCADE removes a guidance's steps when the guidance row is deleted, but
        // SQLite enforces this only while foreign_keys is enabled on the connection. The
        // AUTOINCREMENT ids are never reused.
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `manual_inspection_guidance_step` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`name` TEXT NOT NULL, `instruction` TEXT NOT NULL, `image_hash` TEXT, " +
                "`image_postfix` TEXT NOT NULL, `show_instruction_by_default` INTEGER NOT NULL, " +
                "`guidance_id` TEXT NOT NULL, FOREIGN KEY(`guidance_id`) REFERENCES " +
                "`manual_inspection_guidance`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `manual_inspection_guidance_image` (`hash` TEXT NOT NULL, " +
                "`image` BLOB NOT NULL, PRIMARY KEY(`hash`))",
        )
        // The three-part key allows one row per combination of org_id, area_type and guidance_id,
        // so inserting the same combination again conflicts.
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `manual_inspection_guidance_launch` (`org_id` INTEGER NOT NULL, " +
                "`area_type` TEXT NOT NULL, `guidance_id` TEXT NOT NULL, " +
                "`timestamp` INTEGER NOT NULL, PRIMARY KEY(`org_id`, `area_type`, `guidance_id`))",
        )
        // Keyed on profile_name alone, so each name is unique across the whole table.
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `launch_settings_profile` (`profile_name` TEXT NOT NULL, " +
                "`json` TEXT NOT NULL, PRIMARY KEY(`profile_name`))",
        )
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `global_mission` (`id` TEXT NOT NULL, " +
                "`org_id` INTEGER NOT NULL, `catalog_id` TEXT NOT NULL, `mission` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`))",
        )
        // At this version id and assetId are INTEGER; the 19-to-20 rebuild declares both as TEXT.
        SQLite.execSQL(
            connection,
            "CREATE TABLE IF NOT EXISTS `advanced_media_file_data` (`id` INTEGER NOT NULL, " +
                "`fileName` TEXT NOT NULL, `size` INTEGER NOT NULL, " +
                "`timestamp` INTEGER NOT NULL, `directory` INTEGER NOT NULL, " +
                "`cameraType` TEXT NOT NULL, `siteId` TEXT, `siteName` TEXT, `assetId` INTEGER, `assetName` TEXT, " +
                "`guidanceStep` TEXT, `missionGuid` TEXT, `missionName` TEXT, " +
                "`pilotId` INTEGER, `pilotName` TEXT, PRIMARY KEY(`id`))",
        )
    }
}
