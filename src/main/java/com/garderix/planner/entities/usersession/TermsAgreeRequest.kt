/*
 * Carries an agreement flag and an integer versionTos, and both values are required.
 */
package com.garderix.planner.entities.usersession

data class TermsAgreeRequest(
    val isAgree: Boolean,
    val versionTos: Int
)
