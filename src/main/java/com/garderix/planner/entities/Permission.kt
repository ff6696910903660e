/*
 * Lists app permissions, flags which are required, and maps some to core module permissions.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.CorePermission

enum class Permission(val isRequired: Boolean, val moduleSpecificPermission: CorePermission? = null) {
    WRITE_STORAGE(true),
    LOCATION(true),
    BLUETOOTH_SCAN(true),
    BLUETOOTH_CONNECT(true),
    POST_NOTIFICATIONS(true),
    INSTALL_PACKAGES(false),
    MANAGE_EXTERNAL_STORAGE(true),
    CAMERA(true, CorePermission.CAMERA);

    companion object {
        /**
         * Base entries lack a core mapping, so CAMERA is excluded.
         */
        fun getBasePermissions(): List<Permission> = entries.filter { it.moduleSpecificPermission == null }

        /**
         * Unmatched core permissions are dropped; result order follows the input.
         */
        fun fromModuleSpecificPermissions(permissions: List<CorePermission>): List<Permission> = permissions.mapNotNull {
            entries.find { entry -> entry.moduleSpecificPermission == it }
        }
    }
}
