/*
 * Maps the reply's token key onto pollToken, which is nullable, so callers must handle a missing
 * value.
 */
package com.garderix.planner.model.network.response

import com.google.gson.annotations.SerializedName

data class SingInWithEmailResponse(
    @SerializedName("token")
    val pollToken: String?,
)
