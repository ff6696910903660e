/*
 * Declares one method, dispose, with no arguments and no result.
 */
package com.garderix.core.common.root

interface Disposable {
    fun dispose()
}
