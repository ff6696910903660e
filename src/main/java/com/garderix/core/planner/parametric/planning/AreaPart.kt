/*
 * Which part of an area applies: the whole area or only its facade.
 */
package com.garderix.core.planner.parametric.planning

enum class AreaPart {
    FULL,
    FACADE,
}
