/*
 * An IOException subtype, so callers receive it as an ordinary call failure.
 */
package com.garderix.planner.model.network.interceptor

import java.io.IOException

class ServerErrorException(val code: Int, message: String) : IOException(message)
