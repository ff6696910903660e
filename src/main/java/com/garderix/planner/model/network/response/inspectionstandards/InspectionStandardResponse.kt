/*
 * Decoded top-level envelope pairing a numeric code and message with the paged data object.
 */
package com.garderix.planner.model.network.response.inspectionstandards

import kotlinx.serialization.Serializable

@Serializable
data class InspectionStandardResponse(val code:Int,
                                      val message: String,
                                      val data: InspectionStandardData)
