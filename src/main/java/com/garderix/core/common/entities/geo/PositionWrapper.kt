/*
 * Holds one oriented point that may be null, compared by value as a data class.
 */
package com.garderix.core.common.entities.geo

import com.garderix.shared.entities.PointWithOrientation

data class PositionWrapper (val point : PointWithOrientation?)
