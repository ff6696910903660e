/*
 * Upgrades the schema from version 8 to 9. It creates cloud_loaded_media_file and replaces
 * manual_inspection_guidance_launch with inspection_launch, which adds a mission_id column and an
 * autoincrement id. Rows are copied into the new table before the old one is dropped.
 */
package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This DB migration script migrates data from the version 8 to version 9.
 */
internal class DbMigration8To9 : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        createCloudLoadedMediaFile(database)
        migrateToInspectionLaunch(database)
    }

    private fun createCloudLoadedMediaFile(database: SupportSQLiteDatabase) {
        // Without IF NOT EXISTS, this statement throws if the table is already present.
        database.execSQL("""
            CREATE TABLE cloud_loaded_media_file (
                fileName TEXT PRIMARY KEY NOT NULL,
                bucketName TEXT NOT NULL,
                timestamp INTEGER NOT NULL
            )
            """.trimIndent()
        )
    }

    private fun migrateToInspectionLaunch(database: SupportSQLiteDatabase) {
        createNewInspectionLaunch(database)
        migrateToNewInspectionLaunch(database)
        // The old table is dropped only after the copy has run, so its rows are already in
        // inspection_launch.
        database.execSQL("DROP TABLE manual_inspection_guidance_launch")
    }

    private fun createNewInspectionLaunch(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE inspection_launch (
                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                org_id INTEGER NOT NULL,
                area_type TEXT NOT NULL,
                guidance_id TEXT,
                mission_id TEXT,
                timestamp INTEGER NOT NULL
            )
            """.trimIndent()
        )
    }

    private fun migrateToNewInspectionLaunch(database: SupportSQLiteDatabase) {
        // id is left out so AUTOINCREMENT assigns new ids, which means old ids are not carried
        // over. Every copied row gets mission_id NULL.
        database.execSQL("""
            INSERT INTO inspection_launch (org_id, area_type, guidance_id, mission_id, timestamp)
            SELECT org_id, area_type, guidance_id, NULL, timestamp
            FROM manual_inspection_guidance_launch
            """.trimIndent()
        )
    }

}
