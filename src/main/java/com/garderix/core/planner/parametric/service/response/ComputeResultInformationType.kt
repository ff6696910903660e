/*
 * Three message levels for compute results, with ordinals following declaration order.
 */
package com.garderix.core.planner.parametric.service.response

enum class ComputeResultInformationType {
    INFO,
    WARNING,
    ERROR
}
