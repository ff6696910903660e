/*
 * Pairs a time with a pilot name; equality is by reference, not fields.
 */
package com.garderix.planner.entities

class InspectionData(val time: Long, val pilotName: String)
