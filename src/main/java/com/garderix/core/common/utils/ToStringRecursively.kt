package com.garderix.core.common.utils

import java.lang.reflect.Modifier

/**
 * Recursively converts the receiver to a string representation using reflection.
 *
 * @param indent The current indentation level (used internally for recursion)
 * @param maxDepth Maximum recursion depth to prevent stack overflow with circular references
 * @param currentDepth Current recursion depth (used internally)
 * @return String representation of the object
 */
fun Any?.toStringRecursively(
    indent: String = "",
    maxDepth: Int = 5,
    currentDepth: Int = 0
): String {
    // Handle null
    if (this == null) {
        return "null"
    }

    // Prevent infinite recursion
    if (currentDepth >= maxDepth) {
        // Only nested objects add depth. This cuts reference cycles, printing the class and
        // hashCode instead.
        return "${this.javaClass.simpleName}@${this.hashCode()} (max depth reached)"
    }

    val sb = StringBuilder()
    val objClass = this.javaClass

    // Start object representation
    sb.append("${objClass.simpleName ?: "Unknown"} {\n")

    try {
        // Only fields declared on this class are listed. Inherited fields are not shown.
        val fields = objClass.getDeclaredFields()

        for (field in fields) {
            // Skip static fields
            if (Modifier.isStatic(field.modifiers)) {
                continue
            }

            try {
                // This is needed to read private fields. A failure is caught per field, so the
                // remaining fields still print.
                field.isAccessible = true
                val fieldValue = field.get(this)
                val fieldName = field.name
                val formattedValue = formatValue(fieldValue, indent, maxDepth, currentDepth)

                sb.append("$indent  $fieldName: $formattedValue\n")

            } catch (e: Exception) {
                sb.append("$indent  ${field.name}: <Error accessing field: ${e.message}>\n")
            }
        }

    } catch (e: Exception) {
        sb.append("$indent  <Error using reflection: ${e.message}>\n")
    }

    sb.append("$indent}")
    return sb.toString()
}

/**
 * Formats a field value based on its type
 */
private fun formatValue(
    value: Any?,
    indent: String,
    maxDepth: Int,
    currentDepth: Int
): String {
    return when {
        value == null -> "null"
        value is String -> "\"$value\""
        value is Number -> "$value"
        value is Boolean -> "$value"
        // Only the first three items are shown, followed by a count of the rest.
        value is Collection<*> -> {
            if (value.isEmpty()) {
                "[]"
            } else {
                formatItems(value.take(3), value.size, indent, maxDepth, currentDepth)
            }
        }

        // Only object arrays match here. Primitive arrays such as IntArray fall through to
        // isComplexObject.
        value is Array<*> -> {
            if (value.isEmpty()) {
                "[]"
            } else {
                formatItems(value.take(3), value.size, indent, maxDepth, currentDepth)
            }
        }

        isComplexObject(value) -> {
            value.toStringRecursively("$indent  ", maxDepth, currentDepth + 1)
        }

        else -> value.toString()
    }
}

/**
 * Formats collection items with indentation
 */
private fun formatItems(
    items: List<Any?>,
    totalCount: Int,
    indent: String,
    maxDepth: Int,
    currentDepth: Int
): String {
    val formattedItems = items.map { item ->
        when {
            item != null && isComplexObject(item) -> item.toStringRecursively("$indent    ", maxDepth, currentDepth + 1)
            else -> item?.toString() ?: "null"
        }
    }
    // For five items, three are shown followed by ", ... (2 more)".
    val ellipsis = if (totalCount > 3) ", ... (${totalCount - 3} more)" else ""
    return "[\n$indent    ${formattedItems.joinToString(",\n$indent    ")}$ellipsis\n$indent  ]"
}

/**
 * Determines if an object is complex enough to require recursive processing
 */
private fun isComplexObject(obj: Any): Boolean {
    return when {
        obj is String || obj is Number || obj is Boolean || obj is Char -> false
        obj is Enum<*> -> false
        obj.javaClass.isPrimitive -> false
        // Other java.lang types are printed through toString rather than reflected into.
        obj.javaClass.name.startsWith("java.lang") -> false
        else -> true
    }
}
