/*
 * Holds one page of decoded rows together with the paging counters that come alongside them.
 */
package com.garderix.planner.model.network.response.inspectionstandards

import kotlinx.serialization.Serializable

/**
 * No field has a default, so kotlinx.serialization rejects any input missing one of them.
 */
@Serializable
data class InspectionStandardData (val totalCount:Int,
                                   val startIndex:Int,
                                   val rows:List<InspectionStandardBody>,
                                   val page:Int,
                                   val pageSize:Int,
                                   val totalPage:Int)
