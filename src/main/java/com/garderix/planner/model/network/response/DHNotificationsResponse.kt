/*
 * Holds one page of notification rows together with the paging counters reported alongside them.
 */
package com.garderix.planner.model.network.response

import com.garderix.planner.entities.DHNotification

data class DHNotificationsResponse(
    val totalCount: Long,
    val startIndex: Long,
    val rows: List<DHNotification>,
    val page: Long,
    val pageSize: Long,
    val totalPage: Long,
)
