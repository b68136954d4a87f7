package parsing

/** The number in the text, or 0 when there is none. */
fun CharSequence.parseCount(): Int = toString().trim().toIntOrNull() ?: 0
