/*
 * A destination that owns a screen: subclasses build its fragment, may refuse back navigation
 * (checked by goBack), or may target MAIN instead of the SECONDARY default.
 */
package com.garderix.planner.services.navigation

import com.garderix.planner.root.RootFragment

abstract class InternalDestination : Destination() {

    protected abstract fun createFragmentInstance(): RootFragment

    open fun createFilledFragmentInstance(): RootFragment = createFragmentInstance()

    open fun allowsBackNavigation(): Boolean = true

    open val container: Container
        get() = Container.SECONDARY

    enum class Container {
        MAIN,
        SECONDARY
    }

}
