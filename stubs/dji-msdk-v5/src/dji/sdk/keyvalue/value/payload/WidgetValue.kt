// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the value the app writes
// to one payload widget (Kotlin, because the app passes its arguments by name).
package dji.sdk.keyvalue.value.payload

class WidgetValue(var widgetType: WidgetType?, var index: Int, var value: Int)
