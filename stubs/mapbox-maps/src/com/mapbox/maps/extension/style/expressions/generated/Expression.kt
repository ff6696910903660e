// Stand-in for the Mapbox Maps SDK's style expressions (not served), written from the app's calls:
// only literal values are used.
package com.mapbox.maps.extension.style.expressions.generated

class Expression internal constructor(val value: Any)
