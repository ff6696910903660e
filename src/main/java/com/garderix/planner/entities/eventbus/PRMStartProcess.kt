/*
 * Plain data holder, not an Event subclass, with timeout seconds, text and process id.
 */
package com.garderix.planner.entities.eventbus

data class PRMStartProcess(val timeoutSecs: Int, val text: String, val processId: String)
