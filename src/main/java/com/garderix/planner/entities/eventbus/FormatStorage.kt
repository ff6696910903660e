/*
 * Event that carries the MemoryState storage type it applies to as its only field.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.planner.services.eventbus.Event

data class FormatStorage(val storageType: MemoryState.StorageType): Event()
