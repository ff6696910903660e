/*
 * Singleton exception: every throw reuses one instance and stack trace.
 */
package com.garderix.planner.entities.exception

object NoSuchDestinationException: Exception()
