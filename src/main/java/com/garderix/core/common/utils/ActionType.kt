package com.garderix.core.common.utils

/**
 * Type used to indicate a change in the list of overlay components
 */
enum class ActionType { ADD, REMOVE, UPDATE }
