/*
 * Wraps a cropped area and records whether it belongs to a parent composite (PartOfComposite) or
 * stands alone (Standalone).
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper

import com.garderix.core.common.entities.area.Area
import com.garderix.core.common.entities.area.AreaComposite

sealed class CroppedArea<A : Area>(val area: A) {
    class PartOfComposite<A : Area>(
        area: A,
        val composite: AreaComposite,
    ) : CroppedArea<A>(area)

    class Standalone<A : Area>(
        area: A,
    ) : CroppedArea<A>(area)
}
