/*
 * Names two email login types, onboarding and menu.
 */
package com.garderix.planner.entities

enum class EmailLoginType {
    ONBOARDING,
    MENU
}
