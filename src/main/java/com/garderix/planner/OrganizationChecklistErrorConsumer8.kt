/*
 * Any Throwable passed in is ignored; the method body is empty.
 */
package com.garderix.planner

import io.reactivex.rxjava3.functions.Consumer

object OrganizationChecklistErrorConsumer8 : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
