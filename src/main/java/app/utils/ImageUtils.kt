/*
 * Turns a picked image into a multipart upload part. createImagePart reads EXIF orientation from
 * the content Uri, decodes a downsampled bitmap through decodeSampledBitmap, crops it to a centred
 * square and rotates it upright. It then writes the result as a JPEG temp file and copies selected
 * EXIF tags onto it. decodeSampledBitmap decodes in two passes, using calculateInSampleSize to
 * pick a power-of-two scale that keeps large images near 1500 px.
 */
package app.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object ImageUtils {

    /**
     * Builds a square, upright JPEG upload part from the image at [fileUri], keeping selected EXIF tags
     * @param context Context
     * @param fileUri Uri
     * @return MultipartBody.Part?
     */
    fun createImagePart(context: Context, fileUri: Uri): MultipartBody.Part? {
        var bitmap: Bitmap? = null
        // Returns null when the resolver gives no stream; the EXIF read here supplies the tags
        // copied later through from.
        val inputStream = context.contentResolver.openInputStream(fileUri) ?: return null
        val exif = ExifInterface(inputStream)
        context.contentResolver?.openInputStream(fileUri)?.let {
            val exif = ExifInterface(it)
            bitmap = decodeSampledBitmap(context.contentResolver, fileUri)?.let { item ->
                val matrix = Matrix()

                // Only the three rotation orientations set the matrix; mirrored or unknown
                // orientations leave it as identity.
                when (exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        matrix.setRotate(90f)
                    }
                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        matrix.setRotate(180f)
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        matrix.setRotate(270f)
                    }
                }

                // The square side is the shorter dimension, so only the longer axis is trimmed.
                var width = item.width
                var height = item.height
                if (item.width > item.height) {
                    width = item.height
                } else if (item.width < item.height) {
                    height = item.width
                }

                // Example: a 4000x3000 bitmap gives width = 3000 and y = 500, so the crop starts
                // 500 px from the left edge, with x = 0.
                val y = if (width != item.width)
                    (item.width - width) / 2
                else 0

                val x = if (height != item.height)
                    (item.height - height) / 2
                else 0

                // y is passed as the horizontal start and x as the vertical start; the matrix
                // rotates the cropped square with filtering.
                Bitmap.createBitmap(
                    item, y, x,
                    width, height, matrix, true
                )
            }
        }

        // This second decode is used only to return null when the image cannot be decoded.
        val b = decodeSampledBitmap(context.contentResolver, fileUri)

        if (b == null) {
            return null
        }

        val tempFileName = UUID.randomUUID().toString()

        val tempFile = File.createTempFile(tempFileName, ".jpeg")

        // The temp file has a random UUID name and is removed when the VM exits.
        tempFile.deleteOnExit()
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(tempFile)

            // JPEG quality 80; an IOException while writing returns null, and finally flushes and
            // closes the stream either way.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 80, out)

        } catch (e: IOException) {
            return null
        } finally {
            out?.flush()
            out?.close()
        }

        val from = exif
        val to = ExifInterface(tempFile.absolutePath)

        for (t in listOf(
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_EXIF_VERSION,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL
        )) {
            // Orientation is forced to "1" before copying because the pixels are already rotated,
            // so viewers must not rotate them again.
            if (t == ExifInterface.TAG_ORIENTATION) {
                from.setAttribute(ExifInterface.TAG_ORIENTATION, "1")
            }
            to.setAttribute(t, from.getAttribute(t))
        }

        // Writes the copied tags into the temp JPEG file.
        to.saveAttributes()

        // The form field is "file" and the file name is the UUID alone, without an extension.
        return MultipartBody.Part.createFormData(
            "file",
            tempFileName,
            tempFile.asRequestBody("image/jpeg".toMediaType())
        )
    }

    /**
     * Doubles the sample size while both halved dimensions divided by it stay at least 1500.
     * Example: 6000x4000 gives halves 3000 and 2000; size 1 passes, size 2 fails on 1000, so it
     * returns 2 and decodes at 3000x2000. Images of 1500 px or less on both sides get 1.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options
    ): Int {
        // Raw height and width of image
        val height: Int = options.outHeight
        val width: Int = options.outWidth
        var inSampleSize = 1

        val ratio = 1500

        if (height > ratio || width > ratio) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // halved height and width at least [ratio].
            while (halfHeight / inSampleSize >= ratio && halfWidth / inSampleSize >= ratio) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Downsizing an image as it is decoded into memory
     * @param resolver ContentResolver - Used to open the image data.
     * @param uri Uri - The location of the image data.
     * @return Bitmap?
     */
    fun decodeSampledBitmap(resolver: ContentResolver, uri: Uri): Bitmap? {

        // Decodes twice: first for bounds only, then for pixels at the computed sample size; any
        // exception is printed and null is returned.
        var bufferedInputStream: BufferedInputStream ?= null
        var bitmap: Bitmap ?= null
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            bufferedInputStream = BufferedInputStream(resolver.openInputStream(uri))
            bufferedInputStream.mark(1024)

            @Suppress("UNUSED_VARIABLE")
            val bitmapToCheck = BitmapFactory.decodeStream(bufferedInputStream, null, options)
            try {
                bufferedInputStream.close()
            } catch (e: IOException) {
            }

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options)

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false
            // The stream is reopened because the bounds pass has already read through the first
            // one.
            bufferedInputStream = BufferedInputStream(resolver.openInputStream(uri))

            bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, options)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        finally {
            // Closes the second stream; failures while closing are ignored.
            if (bufferedInputStream != null)
                try { bufferedInputStream.close() } catch (e: Exception) { }
        }
        return bitmap
    }
}
