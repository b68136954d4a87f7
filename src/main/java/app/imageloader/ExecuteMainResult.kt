/*
 * Returns c(request) called on an m.i_2 built from loader.h_3 and the given arguments.
 */
package app.imageloader

import android.graphics.Bitmap
import coil.RealImageLoader
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.executeMainResult(
    loader: RealImageLoader,
    request: r.i_2,
    options: s.j_2,
    memoryPolicy: s.h_2,
    cacheKey: h.c,
    bitmap: Bitmap?,
): Any? {
    // Only whether bitmap is non-null is passed, and the request is given twice.
    return m.i_2(
        request,
        loader.h_3,
        0,
        request,
        options,
        memoryPolicy,
        cacheKey,
        bitmap != null
    ).c(request)
}
