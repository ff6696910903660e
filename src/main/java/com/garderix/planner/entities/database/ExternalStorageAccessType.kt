/*
 * Lists the four kinds of access an external storage entry can record.
 */
package com.garderix.planner.entities.database

enum class ExternalStorageAccessType {
    /**
     * These names must match stored accessType text exactly for getAccessTypeFromString to parse
     * it.
     */
    ROOT, DCIM, FOLDER, DEBUG
}
