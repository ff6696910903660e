/*
 * Event carrying a package name, and as a plain class it compares by reference.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

class KillExternalApp(val packageName:String): Event()
