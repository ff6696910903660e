/*
 * No-argument action with an empty body; invoking it has no effect.
 */
package com.garderix.planner.screens.planning.viewmodel

private object PoiDrawerDoneAction : Function0<Unit> {
    override fun invoke() {

    }
}
