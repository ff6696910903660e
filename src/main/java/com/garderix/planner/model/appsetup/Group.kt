package com.garderix.planner.model.appsetup

import kotlinx.serialization.Serializable

@Serializable
data class Group(
    val groupId: String,
    val groupName: String,
    val catalogItems: List<String>
)
