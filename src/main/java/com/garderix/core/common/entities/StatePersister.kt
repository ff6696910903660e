/*
 * Defines key-value storage of untyped values, so callers must cast what getValue returns.
 */
package com.garderix.core.common.entities

interface StatePersister {
    fun saveValue(key: String, value: Any?)
    fun getValue(key: String): Any?
}
