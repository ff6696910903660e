/*
 * Exposes a cropped version of a state, which may be null.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper

import com.garderix.core.common.entities.state.State

interface StateCropper {
    val croppedState: State?
}
