package com.garderix.planner.model.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database migration from version 16 to 17
 */
class DbMigration16To17 : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        addAppLogNameToInspectionReport(database)
        dropExternalStorageType(database)
    }

    /**
     * Same rebuild as in the 15-to-16 migration. On a table that already lacks type, it copies
     * every row into an identical schema.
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
        // Copy must complete before the drop below, or all storage rows are lost.
        database.execSQL(copyDataSQL)

        // Step 3: Drop the old table
        val dropOldTableSQL = "DROP TABLE external_storage_data"
        database.execSQL(dropOldTableSQL)

        // Step 4: Rename the new table to the old table's name
        val renameTableSQL =
            "ALTER TABLE external_storage_data_new RENAME TO external_storage_data"
        database.execSQL(renameTableSQL)
    }

    /**
     * Nullable with no default, so existing reports read NULL.
     */
    private fun addAppLogNameToInspectionReport(database: SupportSQLiteDatabase) {
        database.execSQL(
            """ALTER TABLE inspection_report
ADD COLUMN app_log_name TEXT""")
    }
}
