/*
 * Holds a signed-in user's account data read from JSON by Gson or kotlinx.serialization, with each
 * property mapped to the same JSON key in both, plus a helper that joins the user's two names.
 */
package com.garderix.planner.entities.usersession

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserDetails(
    @SerializedName("userId")
    @SerialName("userId")
    val dhUserId: Int,
    @SerializedName("authToken")
    @SerialName("authToken")
    val dhAuthToken: String,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("currentOrganizationId")
    val currentOrganizationId: Long? = null,
    @SerializedName("pictureUrl")
    val pictureUrl: String? = null,
    @SerializedName("newUser")
    @SerialName("newUser")
    val isNewUser: Boolean? = null,
    @SerializedName("agreedTos")
    @SerialName("agreedTos")
    val isAgreedTos: Boolean? = null,
    @SerializedName("versionTos")
    val versionTos: Int? = null,
    @SerializedName("syncFlags")
    val syncFlags: Int,
    @SerializedName("userRoles")
    val userRoles: List<String>,
    @SerializedName("organizations")
    val organizations: List<Organization>? = null,
) {
    /**
     * Gives null unless both names are non-empty, so no half name is shown: "Ada" and "Lovelace"
     * give "Ada Lovelace", while "Ada" and "" give null.
     */
    fun formatName(): String? {
        if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
            return null
        }

        return "$firstName $lastName"
    }
}
