/*
 * Wraps a set of area groups and compares two groupings by set equality. Duplicate groups
 * collapse, and the order of the groups is ignored.
 */
package com.garderix.core.common.entities.area

class AreasGrouping {
    val grouping: Set<AreaGroup>

    constructor(grouping: AreaGroup) {
        this.grouping = setOf(grouping)
    }

    constructor(grouping: Collection<AreaGroup>) {
        // A Set argument is stored as it is, without a copy; any other collection is copied into a
        // new HashSet.
        this.grouping = if (grouping is Set<AreaGroup>) grouping
        else HashSet<AreaGroup>().also { it.addAll(grouping)}
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as AreasGrouping
        return grouping == that.grouping
    }

    override fun hashCode(): Int {
        return grouping.hashCode()
    }

    /**
     * Joins the groups with "  -  ", so groups A and B give "A  -  B". With no groups, reduce
     * throws.
     */
    override fun toString(): String = grouping.map { it.toString() }.reduce { s1, s2 -> "$s1  -  $s2" }
}
