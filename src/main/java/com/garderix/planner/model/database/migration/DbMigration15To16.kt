/*
 * Moves the schema from version 15 to 16 with two column additions to image_export_info and three
 * table rebuilds. advanced_media_file_data gets a text id built from old values and new nullable
 * columns. external_storage_data loses its type column and is keyed by uuid alone.
 * manual_inspection_guidance_step gains a cascading foreign key. Each rebuild follows the same
 * create, copy, drop and rename order, because SQLite's ALTER TABLE cannot change a primary key or
 * add a foreign key to an existing table.
 */
package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database migration from version 15 to 16
 */
class DbMigration15To16 : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        updateImageExportInfo(database)
        updateEntityAdvancedMediaFileData(database)

        dropExternalStorageType(database)

        updateManualInspectionGuidanceStep(database)
    }

    private fun updateManualInspectionGuidanceStep(database: SupportSQLiteDatabase) {
        // With foreign key enforcement on in SQLite, ON DELETE CASCADE makes deleting a guidance
        // row delete its steps as well.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS manual_inspection_guidance_step_new (
                    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    name TEXT NOT NULL,
                    instruction TEXT NOT NULL,
                    image_hash TEXT,
                    image_postfix TEXT,
                    show_instruction_by_default INTEGER NOT NULL,
                    guidance_id TEXT NOT NULL,
                    FOREIGN KEY(guidance_id)
                        REFERENCES manual_inspection_guidance(id)
                        ON UPDATE NO ACTION 
                        ON DELETE CASCADE
                )
            """.trimIndent()
        )

        // Ids are copied unchanged, and SQLite raises the AUTOINCREMENT counter to the largest id
        // inserted, so new steps are numbered after the existing ones. NULLIF turns an empty
        // image_postfix into NULL and keeps any other value: '' becomes NULL and 'x' stays 'x'.
        database.execSQL(
            """
                INSERT INTO manual_inspection_guidance_step_new (
                    id,
                    name,
                    instruction,
                    image_hash,
                    image_postfix,
                    show_instruction_by_default,
                    guidance_id
                )
                SELECT
                    id,
                    name,
                    instruction,
                    image_hash,
                    NULLIF(image_postfix, ''),
                    show_instruction_by_default,
                    guidance_id
                FROM manual_inspection_guidance_step
            """.trimIndent()
        )

        // The old table is dropped only after the copy, so its rows are still there for the SELECT
        // above. The rename then gives the table back the name the rest of the schema uses.
        database.execSQL("DROP TABLE manual_inspection_guidance_step")
        database.execSQL("ALTER TABLE manual_inspection_guidance_step_new RENAME TO manual_inspection_guidance_step")
    }

    private fun updateImageExportInfo(database: SupportSQLiteDatabase) {
        // Both serial number columns are nullable, so existing export rows get NULL in them.
        database.execSQL("ALTER TABLE image_export_info ADD COLUMN device_sn TEXT")
        database.execSQL("ALTER TABLE image_export_info ADD COLUMN drone_sn TEXT")
    }

    private fun updateEntityAdvancedMediaFileData(database: SupportSQLiteDatabase) {
        addOrgIdFieldAndMigrateIdLogicForAdvancedMediaFileDataTable(database = database)
        // This must run after the rebuild, because the indexes name the final table and any
        // indexes on the old table were dropped with it.
        createIndexesForAdvancedMediaFileData(database)
    }

    private fun createIndexesForAdvancedMediaFileData(database: SupportSQLiteDatabase) {
        // Both indexes start with pilotId and orgId; the second also holds size. orgId is NULL for
        // every migrated row until it is written.
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS index_advanced_media_file_data_pilotId_orgId_timestamp
ON advanced_media_file_data (pilotId, orgId, timestamp)"""
        )
        database.execSQL(
            """CREATE INDEX IF NOT EXISTS index_advanced_media_file_data_pilotId_orgId_size_timestamp
ON advanced_media_file_data (pilotId, orgId, size, timestamp)"""
        )
    }

    /**
     * The new id joins the old id, size and timestamp with dashes. For example, an old row with id
     * 42, size 1024 and timestamp 5000 gets the id '42-1024-5000'. orgId and the three
     * closestAsset columns are new and start as NULL for every copied row. pilotId and the other
     * shared columns keep their values.
     */
    private fun addOrgIdFieldAndMigrateIdLogicForAdvancedMediaFileDataTable(database: SupportSQLiteDatabase) {
        // Step 1: Create the new table with the updated schema
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS advanced_media_file_data_new (
                id TEXT NOT NULL,
                fileName TEXT NOT NULL,
                size INTEGER NOT NULL,
                timestamp INTEGER NOT NULL,
                directory INTEGER NOT NULL,
                cameraType TEXT NOT NULL,
                siteId TEXT,
                siteName TEXT,
                assetId TEXT,
                assetName TEXT,
                assetMetadata TEXT,
                closestAssetId TEXT,
                closestAssetName TEXT,
                closestAssetMetadata TEXT,
                guidanceStep TEXT,
                missionGuid TEXT,
                missionName TEXT,
                pilotId INTEGER,
                orgId INTEGER,
                pilotName TEXT,
                inspectionReportId TEXT,
                PRIMARY KEY(id)
            )
        """.trimIndent())

        // Step 2: Copy data from old table to the new table with the updated ID logic
        database.execSQL("""
            INSERT INTO advanced_media_file_data_new (
                id, fileName, size, timestamp, directory, cameraType, siteId, siteName, 
                assetId, assetName, assetMetadata, 
                closestAssetId, closestAssetName, closestAssetMetadata, 
                guidanceStep, missionGuid, missionName, pilotId, orgId, pilotName, inspectionReportId
            )
            SELECT
                CAST(id AS TEXT) || '-' || CAST(size AS TEXT) || '-' || CAST(timestamp AS TEXT),
                fileName, size, timestamp, directory, cameraType, siteId, siteName,
                assetId, assetName, assetMetadata, NULL, NULL, NULL, 
                guidanceStep, missionGuid, missionName,
                pilotId, NULL, pilotName, inspectionReportId
            FROM advanced_media_file_data
        """.trimIndent())

        // Step 3: Drop the old table
        database.execSQL("DROP TABLE advanced_media_file_data")

        // Step 4: Rename the new table to the old table name
        database.execSQL("ALTER TABLE advanced_media_file_data_new RENAME TO advanced_media_file_data")
    }

    /**
     * type is part of the old composite primary key, so removing it requires a full table rebuild
     * rather than a simple column change.
     */
    private fun dropExternalStorageType(database: SupportSQLiteDatabase) {
        // Step 1: Create the new table with the updated schema
        val createNewTableSQL = """
        CREATE TABLE IF NOT EXISTS external_storage_data_new (
            uuid TEXT NOT NULL,
            name TEXT,
            path TEXT,
            is_mounted INTEGER NOT NULL,
            is_access_provided INTEGER NOT NULL,
            PRIMARY KEY(uuid)
        )
    """.trimIndent()
        database.execSQL(createNewTableSQL)

        // Step 2: Copy data from the old table to the new table
        val copyDataSQL = """
        INSERT INTO external_storage_data_new (uuid, name, path, is_mounted, is_access_provided)
        SELECT uuid, name, path, is_mounted, is_access_provided
        FROM external_storage_data
    """.trimIndent()
        // If two old rows share a uuid but have different type values, the copy violates the new
        // uuid-only primary key, the insert fails and the migration throws.
        database.execSQL(copyDataSQL)

        // Step 3: Drop the old table
        val dropOldTableSQL = "DROP TABLE external_storage_data"
        database.execSQL(dropOldTableSQL)

        // Step 4: Rename the new table to the old table's name
        val renameTableSQL =
            "ALTER TABLE external_storage_data_new RENAME TO external_storage_data"
        database.execSQL(renameTableSQL)
    }
}
