/*
 * Models one page of inspection findings decoded by kotlinx.serialization, together with paging
 * counts and a token.
 */
package com.garderix.planner.model.network.response.inspectionstandards

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding fails when any of these keys is absent.
 */
@Serializable
data class ListResponseInspectionFinding(
    val totalCount: Int,
    val startIndex: Int,
    val continueToken: String,
    val rows: List<InspectionFindingResponseBody>,
    val page: Int,
    val pageSize: Int,
    val totalPage: Int
)
