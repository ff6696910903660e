package com.garderix.planner.model.permissions

import com.garderix.planner.entities.Permission
import io.reactivex.rxjava3.core.Single

/**
 * Status checks answer at once from the system; requesting returns a Single because the result
 * only arrives later, as a map.
 */
interface PermissionManager {

    /**
     * Get map of all permissions and their current status
     */
    fun getCurrentPermissionsState(): Map<Permission, Boolean>

    /**
     * Are all permissions requested by app granted?
     */
    fun areAllPermissionGranted(): Boolean

    /**
     * Check if given permission is granted
     */
    fun isPermissionGranted(permission: Permission): Boolean

    /**
     * Request given permissions and emit the result for each of them
     */
    fun requestPermissions(permissions: List<Permission>): Single<Map<Permission, Boolean>>

}
