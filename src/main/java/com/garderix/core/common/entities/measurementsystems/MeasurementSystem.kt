/*
 * Two measurement systems, each carrying a fixed integer value.
 */
package com.garderix.core.common.entities.measurementsystems

enum class MeasurementSystem(val value: Int) {
    METRIC(0),
    IMPERIAL(1),
}
