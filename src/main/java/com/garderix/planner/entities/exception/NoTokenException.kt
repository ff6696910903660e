/*
 * Unchecked singleton exception reused for every throw.
 */
package com.garderix.planner.entities.exception

object NoTokenException: RuntimeException() {
    /**
     * The plain message stays null; only this override supplies text.
     */
    override fun getLocalizedMessage(): String = "No token found"
}
