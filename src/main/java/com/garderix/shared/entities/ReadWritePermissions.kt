/*
 * Two access levels, READ and WRITE, with nothing here combining them.
 */
package com.garderix.shared.entities

enum class ReadWritePermissions {
    READ,

    WRITE
}
