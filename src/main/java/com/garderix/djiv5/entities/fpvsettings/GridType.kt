/*
 * Grid overlay choices: none, lines only, or lines plus diagonals.
 */
package com.garderix.djiv5.entities.fpvsettings

enum class GridType {
    NONE, GRID_LINES, GRID_AND_DIAGONALS
}
