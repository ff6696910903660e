/*
 * Three outcomes for an item: updated, deleted, or left unchanged.
 */
package com.garderix.planner.entities

enum class SyncStatus {
    UPDATED,
    DELETED,
    NOT_UPDATED
}
