package phone

/** The number at index, or null when the list is shorter (the request then sends null). */
fun numberAt(index: Int, numbers: List<String>?): String? = numbers?.getOrNull(index)
