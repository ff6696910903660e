/*
 * Gson maps this user record from JSON, with the JSON keys renamed to these property names.
 */
package com.garderix.planner.entities

import com.google.gson.annotations.SerializedName

data class UserDetails(
    @SerializedName("userId") val dhUserId: Int,
    @SerializedName("authToken") val dhAuthToken: String,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("locale") val locale: String?,
    @SerializedName("pictureUrl") val pictureUrl: String?,
    @SerializedName("newUser") val isNewUser: Boolean?,
    @SerializedName("agreedTos") val isAgreedTos: Boolean?,
    @SerializedName("syncFlags") val syncFlags: Int
)
