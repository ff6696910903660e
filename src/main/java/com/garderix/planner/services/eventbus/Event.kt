/*
 * Root type of every event the bus carries; @Keep shields it from code shrinking.
 */
package com.garderix.planner.services.eventbus

import androidx.annotation.Keep

@Keep
abstract class Event
