package com.garderix.planner.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * Asks whether the sign-in started with the poll token (from SingInWithEmailResponse) is done.
 */
data class PollSignInWithEmailRequestBody(
    @SerializedName("token")
    val pollToken: String,
)
