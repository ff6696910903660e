/*
 * Holds one quota's type, name, used amount and current limit; Gson fills the type from the
 * quotaTypeId JSON field.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

data class QuotaSummary(
    @SerializedName("quotaTypeId") val quotaType: QuotaType,
    val quotaTypeName: String,
    val usedAmount: Long,
    val currentQuota: Long
) {
    /**
     * trimMargin strips the indentation up to each pipe, so each field prints on its own line.
     */
    override fun toString(): String = """CloudStorageQuotaSummary(
            |quotaTypeId=$quotaType,
            |quotaType='$quotaTypeName',
            |usedAmount=$usedAmount,
            |currentQuota=$currentQuota
        """.trimMargin()
}
