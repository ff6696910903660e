// Stand-in for the Mapbox Maps SDK's layer property values (not served), written from the app's calls.
package com.mapbox.maps.extension.style.layers.properties.generated

/** The part of an icon placed at its point. */
enum class IconAnchor { CENTER, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

enum class LineJoin { ROUND }
