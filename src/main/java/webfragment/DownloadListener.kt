/*
 * Forwards WebView download requests as ACTION_VIEW intents, started from the owning fragment.
 */
package webfragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * A download link in the web page is handed to the app that views that address (usually the
 * browser), since the WebView does not download by itself.
 */
class DownloadListener(private val fragment: WebFragment) : android.webkit.DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // A null url ends the call before any intent is built.
        val uri = Uri.parse(url ?: return)
        try {
            // The intent carries only the address, with no type, so the receiving app decides how
            // to fetch it.
            fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // No app can open the address: the download is dropped.
        }
    }
}
