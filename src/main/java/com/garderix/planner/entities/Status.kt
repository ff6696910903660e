/*
 * Three-level rating, declared in order GOOD, MEDIUM, BAD.
 */
package com.garderix.planner.entities

enum class Status {
    GOOD,
    MEDIUM,
    BAD
}
