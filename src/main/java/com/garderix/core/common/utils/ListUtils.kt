/*
 * Static list helpers: reverseList copies before reversing so the caller's list is untouched,
 * newArrayList builds a mutable list from varargs, and comparingDouble builds a comparator from a
 * double key.
 */
package com.garderix.core.common.utils

import java.util.Collections
import java.util.Objects

import java8.util.function.ToDoubleFunction

class ListUtils {
    companion object {
        fun <T> reverseList(list: List<T>): List<T> {
            val reversedList = ArrayList(list) // new ArrayList
            Collections.reverse(reversedList) // revers() on new list
            return reversedList
        }

        fun <T> newArrayList(vararg input: T): List<T> {
            val result = ArrayList<T>()
            for (o in input) {
                result.add(o)
            }
            return result
        }

        fun <T> comparingDouble(keyExtractor: ToDoubleFunction<T>): Comparator<T> {
            // Fails fast on a null extractor instead of failing later during a sort.
            Objects.requireNonNull(keyExtractor)
            // Double.compare orders NaN above every value and -0.0 below 0.0, unlike the <
            // operator.
            return Comparator { c1: T, c2: T ->
                java.lang.Double.compare(
                    keyExtractor.applyAsDouble(
                        c1
                    ), keyExtractor.applyAsDouble(c2)
                )
            }
        }
    }
}
