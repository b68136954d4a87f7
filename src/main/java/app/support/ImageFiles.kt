/*
 * Gives the camera a unique, empty target file.
 */
package app.support

import app.ui.base.BaseActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Creates an empty jpg file for a photo taken by the camera, in the app's files folder, which
 * the FileProvider (xml/file_paths) shares.
 */
fun BaseActivity.resolve(): File {
    // mkdirs returns false when the folder already exists, and its result is not needed.
    val directory = File(filesDir, "images").apply { mkdirs() }
    val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    // createTempFile adds random digits after the stamp, so two photos taken in the same second
    // still get separate files.
    return File.createTempFile("JPEG_${stamp}_", ".jpg", directory)
}
