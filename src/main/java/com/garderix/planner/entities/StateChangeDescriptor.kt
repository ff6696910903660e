/*
 * Describes a state change by its origin plus either literal text or an integer resource id, never
 * both.
 */
package com.garderix.planner.entities

class StateChangeDescriptor {
    /**
     * Each constructor sets the other description field to null; passing null text leaves both
     * null.
     */
    private val changeDescription: String?
    private val changeDescriptionResId: Int?
    val changeOrigin: StateChangeOrigin

    constructor(changeDescription: String?, changeOrigin: StateChangeOrigin) {
        this.changeDescription = changeDescription
        this.changeDescriptionResId = null
        this.changeOrigin = changeOrigin
    }

    constructor(changeDescriptionResId: Int, changeOrigin: StateChangeOrigin) {
        this.changeDescription = null
        this.changeDescriptionResId = changeDescriptionResId
        this.changeOrigin = changeOrigin
    }
}
