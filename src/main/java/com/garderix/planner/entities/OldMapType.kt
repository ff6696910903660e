/*
 * Maps stored integer codes to map display styles, and falls back to HYBRID for any unknown code.
 */
package com.garderix.planner.entities

enum class OldMapType(val value: Int) {

  STREET(1),

  SATELLITE(2),

  HYBRID(4),

  /**
   * TERRAIN is declared last but holds code 3, so its ordinal does not match its value.
   */
  TERRAIN(3);

  fun googleValue(): Int {
    return value
  }

  companion object {

    fun fromValue(value: Int): OldMapType {
      when (value) {
        1 -> return STREET
        2 -> return SATELLITE
        3 -> return TERRAIN
        4 -> return HYBRID
      }

      return HYBRID
    }
  }
}
