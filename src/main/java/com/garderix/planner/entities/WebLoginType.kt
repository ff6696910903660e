/*
 * Enumerates three web sign-in methods: Google, Apple, or email and password.
 */
package com.garderix.planner.entities

enum class WebLoginType {
    GOOGLE,
    APPLE,
    EMAIL_PASS
}
