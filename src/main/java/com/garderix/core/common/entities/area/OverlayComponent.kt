/*
 * Gives overlay items an integer id and a hash of their drawn content.
 */
package com.garderix.core.common.entities.area

interface OverlayComponent {

    val id: Int

    val graphicContentHash: Int
}
