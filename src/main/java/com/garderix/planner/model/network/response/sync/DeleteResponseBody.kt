package com.garderix.planner.model.network.response.sync

/**
 * The answer to a delete by ids; the app only needs it to arrive, and reads nothing from it.
 */
class DeleteResponseBody
