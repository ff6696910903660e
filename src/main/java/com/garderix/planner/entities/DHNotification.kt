/*
 * Holds one notification record as plain values, including an optional link with its label and a
 * read flag.
 */
package com.garderix.planner.entities

data class DHNotification(
    val id: Long,
    val userId: Long,
    val groups: String,
    val title: String,
    val description: String,
    val linkLabel: String?,
    val link: String?,
    val locale: String,
    val creationDate: Long,
    val read: Boolean
)
