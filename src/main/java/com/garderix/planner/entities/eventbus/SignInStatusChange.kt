/*
 * Event carrying a nullable UserDetails; its data-class equality depends only on that value.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.entities.usersession.UserDetails
import com.garderix.planner.services.eventbus.Event

data class SignInStatusChange(val userDetails: UserDetails?) : Event()
