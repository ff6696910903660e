/*
 * Two access modes, READ and WRITE, carried by storage-access events.
 */
package com.garderix.planner.entities.eventbus.events

enum class ExternalStorageAccessRequestType {
    READ,
    WRITE
}
