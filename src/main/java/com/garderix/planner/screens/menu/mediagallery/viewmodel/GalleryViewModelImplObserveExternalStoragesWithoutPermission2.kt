/*
 * Swallows any throwable handed to it and logs nothing, so a failing stream that uses it ends
 * silently.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import io.reactivex.rxjava3.functions.Consumer

internal object GalleryViewModelImplObserveExternalStoragesWithoutPermission2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) { /* Errors are ignored */
    }

}
