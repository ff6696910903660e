/*
 * Wraps one value of any type in a data class, giving equality and copy.
 */
package com.garderix.shared.entities

data class Single<A>(val value: A)
