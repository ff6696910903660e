/*
 * Turns flat inspection standard records into a forest of category nodes.
 * buildInspectionStandardTree walks the records in order and hands each usable one to
 * addPathToTree. That method descends from the shared root list, reusing any node whose name and
 * asset type name both match and creating the rest. Components become intermediate levels and
 * conditions follow below them. The last condition becomes a leaf carrying the record's id, so
 * records with a common prefix share one branch.
 */
package com.garderix.planner.model.inspectionstandard.handlers

import com.garderix.planner.entities.database.InspectionStandardDto
import com.garderix.planner.entities.inspectionstandard.InspectionStandard
import com.garderix.planner.entities.inspectionstandard.InspectionStandard.IntermediateCategory
import com.garderix.planner.entities.inspectionstandard.InspectionStandard.LastCategory
import com.garderix.shared.entities.AssetType

class InspectionStandardsTreeBuilder {
    fun buildInspectionStandardTree(standards: List<InspectionStandardDto>): List<InspectionStandard> {
        val rootNodes = mutableListOf<InspectionStandard>()
        standards.forEach { standard ->
            if (standard.components.isNotEmpty()) {
                // A record with no components, or with an asset type id that does not resolve,
                // adds nothing; return@forEach skips only that record and the rest are still
                // merged into rootNodes.
                val assetType = AssetType.getAssetTypeFromId(standard.assetType) ?: return@forEach
                addPathToTree(rootNodes, standard.components, standard.conditions, assetType.name, standard.id)
            }
        }

        return rootNodes
    }

    private fun addPathToTree(
        rootNodes: MutableList<InspectionStandard>,
        components: List<String>,
        conditions: List<String>,
        assetType: String,
        standardId: String
    ) {
        // currentChildren is the list the next node is looked up in or added to, and it moves one
        // level down after each step. Example: components [Roof] with conditions [Leak, Severe],
        // then components [Roof] with conditions [Leak, Minor], give Roof → Leak → {Severe,
        // Minor}. With no conditions, the path ends at the last component and no leaf is created.
        var currentChildren = rootNodes

        // Pro komponenty procházíme a vytváříme IntermediateCategory
        components.forEach { component ->
            val existingNode = findChildByNameAndAssetType(currentChildren, component, assetType)

            if (existingNode == null) {
                val newNode = IntermediateCategory(component, assetType, mutableListOf())
                currentChildren.add(newNode)
                // Posunutí dál na úroveň subkategorií této nové komponenty
                currentChildren = newNode.subcategories
            } else {
                // If the match is a LastCategory, the level does not change, so the next component
                // is searched among that leaf's siblings.
                if (existingNode is IntermediateCategory) {
                    currentChildren = existingNode.subcategories
                }
            }
        }

        // Pro kondice (stavy)
        conditions.forEachIndexed { index, condition ->
            val existingNode = findChildByNameAndAssetType(
                currentChildren.filter { (it is LastCategory) == (index == conditions.lastIndex) },
                condition,
                assetType
            )
            // The filter above lets only a leaf match the last condition and only non-leaves match
            // earlier conditions, so a leaf and an intermediate node with the same name can sit
            // side by side. When a matching leaf already exists, nothing is added and it keeps the
            // first record's standardId.
            if (existingNode == null) {
                val node = if (index == conditions.lastIndex) {
                    // Poslední podmínka -> LastCategory
                    LastCategory(condition, assetType, standardId)
                } else {
                    // Prostřední podmínka -> IntermediateCategory
                    IntermediateCategory(condition, assetType, mutableListOf())
                }
                currentChildren.add(node)
                // A new leaf ends the path; currentChildren only advances for an intermediate
                // node.
                if(node is IntermediateCategory) {
                    currentChildren = node.subcategories
                }

            } else {
                if (existingNode is IntermediateCategory) {
                    currentChildren = existingNode.subcategories
                }
            }
        }
    }

    private fun findChildByNameAndAssetType(
        children: List<InspectionStandard>,
        name: String,
        assetType: String
    ): InspectionStandard? {
        // Returns the first match in list order, so among duplicates the earliest added node wins.
        return children.firstOrNull { it.name == name && it.assetType == assetType }
    }
}
