/*
 * Holds two values as one value object, so it can serve as a map key or set element: equals and
 * hashCode both depend on both members, and a Kotlin Pair converts directly.
 */
package com.garderix.core.planner.parametric.basics;

import java.util.Objects;

/**
 * Immutable pair; equal when both members are equal.
 */
public class Tuple<A, B> {
    public final A first;
    public final B second;

    public Tuple(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public Tuple(kotlin.Pair<A, B> pair) {
        this(pair.getFirst(), pair.getSecond());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Type arguments are erased, so equality rests only on the members, and null members match
        // null; for example (1, null) equals another (1, null).
        if (!(o instanceof Tuple)) return false;
        Tuple<?, ?> tuple = (Tuple<?, ?>) o;
        return Objects.equals(first, tuple.first) && Objects.equals(second, tuple.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
