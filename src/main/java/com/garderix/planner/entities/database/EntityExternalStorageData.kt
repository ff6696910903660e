/*
 * Describes an external storage volume with its mount and access state, and turns its stored
 * access type text into an enum value.
 */
package com.garderix.planner.entities.database

data class EntityExternalStorageData constructor(
    val uuid: String,
    val name: String?,
    val path: String?,
    val isMounted: Boolean,
    val isAccessProvided: Boolean = false,
    val accessType: String? = null,
    val accessFolder: String? = null
) {
    fun getAccessTypeFromString(): ExternalStorageAccessType? {
        return try {
            // valueOf needs the exact, case-sensitive constant name, so "DCIM" gives DCIM while
            // "dcim" or an unknown name throws, and the catch turns that into null; a null
            // accessType also gives null.
            accessType?.let { ExternalStorageAccessType.valueOf(it) }
        } catch (e: Exception) {
            null
        }
    }
}
