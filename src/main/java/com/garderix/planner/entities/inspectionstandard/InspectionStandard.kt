/*
 * Forms a tree of inspection standards: intermediate categories nest further standards, while last
 * categories are leaves carrying an id.
 */
package com.garderix.planner.entities.inspectionstandard

sealed class InspectionStandard {
    abstract val name: String
    abstract val assetType: String

    data class IntermediateCategory(
        override val name: String,
        override val assetType: String,
        val subcategories: MutableList<InspectionStandard>
    ) : InspectionStandard()

    data class LastCategory(
        override val name: String,
        override val assetType: String,
        val id: String
    ) : InspectionStandard()
}
