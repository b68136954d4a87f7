package app.cache2

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import app.request.ImageRequest

class UriCacheKeyFactory : CacheKeyFactory {
    override fun getCacheKey(
        data: Any,
        request: ImageRequest,
    ): String {
        // Throws ClassCastException when data is not a Uri, so this factory must only receive Uri
        // data.
        val uri = data as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs can resolve differently in night mode, so the mode is part of the key
            uri.toString() +
                "-${request.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            // All other schemes are keyed on the URI string alone.
            uri.toString()
        }
    }
}
