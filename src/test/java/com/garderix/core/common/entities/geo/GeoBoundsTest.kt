package com.garderix.core.common.entities.geo

import org.junit.Assert.assertTrue
import org.junit.Test

class GeoBoundsTest {
    @Test
    fun boundsCrossingLikeAPlusSignIntersect() {
        // A wide east-west strip over a tall north-south one: neither holds a corner of the other.
        val wide = GeoBounds(northLatitude = 47.001, eastLongitude = 8.01, southLatitude = 47.0, westLongitude = 7.99)
        val tall = GeoBounds(northLatitude = 47.01, eastLongitude = 8.001, southLatitude = 46.99, westLongitude = 8.0)

        assertTrue(wide.intersects(tall))
        assertTrue(tall.intersects(wide))
    }
}
