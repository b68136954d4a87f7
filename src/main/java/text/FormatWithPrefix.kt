/*
 * Chooses between an existing text and a lazily built one.
 */
package text

/**
 * value as it is when it already starts with prefix, else the text of format (value with the
 * prefix added); null stays null.
 */
fun formatWithPrefix(format: () -> String, value: String?, prefix: String): String? = when {
    value == null -> null
    // For example, "+49" with prefix "+" comes back unchanged, and format never runs.
    value.startsWith(prefix) -> value
    else -> format()
}
