/*
 * Singleton Event with no payload, so it carries no granted or denied flag.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

object ManageExternalStoragePermissionResult: Event()
