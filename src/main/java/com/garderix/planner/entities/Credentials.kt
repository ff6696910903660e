package com.garderix.planner.entities

/**
 * What the user typed into the e-mail sign-in form.
 */
data class Credentials(val email: String, val password: String)
