/*
 * Splits on spaces and skips blank pieces, so "ada  lovelace king" gives "AL".
 */
package avatar

/** The first letters of a name's first two words, shown where there is no picture. */
object InitialsFormatter {
    fun format(name: String?): String =
        name.orEmpty().split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }
}
