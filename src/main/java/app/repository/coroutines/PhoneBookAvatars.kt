/*
 * Builds multipart form bodies for phone book updates and saves remote avatar images as
 * app-private files. buildRequestBody adds only the fields that are non-null. downloadAvatar
 * fetches an https URI and hands the body to saveAvatar, which writes it under filesDir and
 * returns a file Uri.
 */
package app.repository.coroutines

import R.ApiServices
import android.net.Uri
import app.utils.ImageUtils
import com.sylerix.watch.AnioApplication
import com.sylerix.watch.data.network.model.UpdatePhoneBookRequest
import java.io.File
import java.io.IOException
import okhttp3.MultipartBody
import okhttp3.ResponseBody

object PhoneBookAvatars {

    fun buildRequestBody(
        request: UpdatePhoneBookRequest,
        deviceId: String? = null,
        deleteAvatar: Boolean = false,
    ): MultipartBody? {
        val multipartBuilder = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
        }

        // Set only by the text fields, so a request with nothing to send returns null rather than
        // an empty form.
        var hasBody = false

        request.name?.let { name ->
            multipartBuilder.addFormDataPart("name", name)
            hasBody = true
        }

        request.phone?.let { phone ->
            multipartBuilder.addFormDataPart("phoneNumber", phone)
            hasBody = true
        }

        deviceId?.let { id ->
            multipartBuilder.addFormDataPart("deviceId", id)
            hasBody = true
        }

        // An avatar takes precedence because the body is returned at once, so deleteAvatar is
        // ignored when an avatar is present. An unreadable image throws IOException instead of
        // returning null.
        request.avatar?.let { uri ->
            val application = AnioApplication.getInstance()
            val imagePart = ImageUtils.createImagePart(application.applicationContext, uri)
                ?: throw IOException("Could not read image")

            multipartBuilder.addFormDataPart("avatar", uri.toString(), imagePart.body)
            return multipartBuilder.build()
        }

        if (deleteAvatar) {
            multipartBuilder.addFormDataPart("deleteAvatar", "true")
            return multipartBuilder.build()
        }

        return if (hasBody) multipartBuilder.build() else null
    }

    suspend fun downloadAvatar(uri: Uri?, key: String): Uri? {
        // Non-https URIs are returned unchanged, including a null uri, whose toString is "null".
        // This check runs before key is checked.
        if (!uri.toString().startsWith("https")) return uri
        if (key.isEmpty()) return null

        val response = try {
            ApiServices.deviceApi.downloadFileFrom(uri.toString(), noAuth = true)
        } catch (e: Exception) {
            return null
        }

        if (!response.isSuccessful) return null

        val body = response.body() ?: return null

        // Only IOException from writing the file is caught here; network errors were already
        // mapped to null above.
        return try {
            saveAvatar(body, key)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun saveAvatar(body: ResponseBody, key: String): Uri {
        val application = AnioApplication.getInstance()
        val avatarsDir = File(application.filesDir, "AVATARS/PHONEBOOK")
        // The file name depends only on key, so saving twice with the same key overwrites the
        // earlier avatar.
        val avatarFile = File(avatarsDir, "AVATAR_$key.jpeg")

        avatarsDir.mkdirs()

        body.byteStream().use { input ->
            avatarFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        return Uri.fromFile(avatarFile)
    }
}
