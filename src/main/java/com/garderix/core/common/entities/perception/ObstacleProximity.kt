/*
 * Three obstacle proximity grades, with level 0, 1 and 2 from NO_OBSTACLE to DANGER.
 */
package com.garderix.core.common.entities.perception

enum class ObstacleProximity(val level: Int) {
    NO_OBSTACLE(0),
    WARNING(1),
    DANGER(2)
}
