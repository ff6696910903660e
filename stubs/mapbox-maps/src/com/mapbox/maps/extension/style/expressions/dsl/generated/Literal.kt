// Stand-in for the Mapbox Maps SDK's expression DSL (not served), written from the app's calls.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun literal(value: List<Any>): Expression = Expression(value)
