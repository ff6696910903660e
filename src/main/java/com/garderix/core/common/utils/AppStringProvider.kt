package com.garderix.core.common.utils

object AppStringProvider {
    var resolver: ((id: String, args: List<Any>) -> String)? = null

    /**
     * A later registration replaces the earlier resolver.
     */
    fun registerStringProvider(resolver: (id: String, args: List<Any>) -> String) {
        this.resolver = resolver
    }

    fun formatString(stringResId: String, vararg params: Any): String {
        // Every lookup yields an empty string until a resolver is registered.
        return resolver?.invoke(stringResId, params.toList()) ?: ""
    }

    /**
     * This function removes all "normal" java format related symbols, such as "%%", escape characters, etc.
     */
    fun getStringWithoutFormatting(id: String): String? {
        val str = formatString(id)
        return str.removeJavaFormatting()
    }

    /**
     * This function removes all "normal" java format related symbols, such as "%%", escape characters, etc.
     * It trims the string from spaces and control characters and then starts checking for double quotes
     */
    private fun String?.removeJavaFormatting(): String? =
        this?.trim { it <= ' ' }
            ?.replace("%%", "%")
            ?.replace("\\'", "'")
            ?.replace("\\\"", "\"")?.let { str ->
                if (str.length >= 2 && str.startsWith("\"") && str.endsWith("\""))
                    // Drops one pair of enclosing quotes after unescaping. For example,
                    // "\"100%%\"" becomes 100%.
                    str.substring(1, str.length - 1) else str
            }
}
