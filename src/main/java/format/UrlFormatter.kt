/*
 * withScheme is called only when url starts with neither scheme nor "http".
 */
package format

/** Makes a link openable: a link that already starts with [scheme] (or "http") is kept, any other gets [withScheme]'s text. */
object UrlFormatter {
    fun formatUrl(withScheme: () -> Any, url: String, scheme: String): String =
        if (url.startsWith(scheme) || url.startsWith("http")) url else withScheme().toString()
}
