package com.garderix.planner.model.network

import com.garderix.planner.entities.UpdateAppData
import com.garderix.planner.entities.UpdateAppDataWrapper
import io.reactivex.rxjava3.functions.Function

/**
 * Wraps update data one-to-one in an UpdateAppDataWrapper, for use as an RxJava map step.
 */
internal object UpdateAppDataMapper : Function<UpdateAppData, UpdateAppDataWrapper> {
    override fun apply(it: UpdateAppData): UpdateAppDataWrapper {
        return UpdateAppDataWrapper(it)
    }
}
