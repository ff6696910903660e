/*
 * Holds one inspection standard decoded from a network response, linking an organization and asset
 * type to component and condition strings.
 */
package com.garderix.planner.model.network.response.inspectionstandards

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * With kotlinx serialization, missing components or conditions keys decode as empty lists; every
 * other field is required.
 */
@Serializable
data class InspectionStandardBody(
    @SerializedName("id") val id: Long,
    @SerializedName("guid") val guid: String,
    @SerializedName("organizationId") val organizationId: Long,
    @SerializedName("assetTypeId") val assetType: Int,
    @SerializedName("components") val components: List<String> = emptyList(),
    @SerializedName("conditions") val conditions: List<String> = emptyList(),
    @SerializedName("createTime") val createTime: Long,
    @SerializedName("updateTime") val updateTime: Long,
)
