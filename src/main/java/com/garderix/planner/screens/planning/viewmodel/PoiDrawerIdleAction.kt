/*
 * No-argument action with an empty body; calling it changes nothing.
 */
package com.garderix.planner.screens.planning.viewmodel

private object PoiDrawerIdleAction : Function0<Unit> {
    override fun invoke() {
    }
}
