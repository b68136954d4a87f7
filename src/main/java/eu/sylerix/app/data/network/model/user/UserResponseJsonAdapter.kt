/*
 * Reads and writes UserResponse, in which all six properties are required. fromJson matches keys
 * by index and skips unknown ones. A key present with a JSON null fails at once through
 * unexpectedNull. After the object closes, any key that never appeared fails through
 * missingProperty, so a body without "email" is rejected even if everything else is valid. toJson
 * writes all six keys in the options order, with the property mailDeviceLanguage written as
 * "mailLanguage".
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import eu.sylerix.app.data.utlis.LoginNotificationType
import eu.sylerix.app.data.utlis.MailLanguage

class UserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserResponse>() {
    /**
     * Indexes 0 to 5 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "gender", "email",
            "isVerified", "loginNotificationType", "mailLanguage")
    /**
     * Declared non-nullable, but fromJson can still return null for a JSON null, which the checks
     * after each read turn into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isVerified")
    private val loginNotificationTypeAdapter: JsonAdapter<LoginNotificationType> =
        moshi.adapter(LoginNotificationType::class.java, emptySet(),
            "loginNotificationType")
    private val mailLanguageAdapter: JsonAdapter<MailLanguage> =
        moshi.adapter(MailLanguage::class.java, emptySet(), "mailDeviceLanguage")
    override fun fromJson(reader: JsonReader): UserResponse {
        // Locals start null, so a null after the loop means the key never appeared in the object.
        var id: String? = null
        var gender: String? = null
        var email: String? = null
        var isVerified: Boolean? = null
        var loginNotificationType: LoginNotificationType? = null
        var mailLanguage: MailLanguage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A present key with JSON null fails here, before later keys are read; for
                    // example {"id": null, ...} throws while reading id. Each error names the
                    // property first and the JSON key second.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    gender = stringAdapter.fromJson(reader)
                    if (gender == null) {
                        throw Util.unexpectedNull("gender", "gender",
                                reader)
                    }
                }
                2 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                3 -> {
                    isVerified = booleanAdapter.fromJson(reader)
                    if (isVerified == null) {
                        throw Util.unexpectedNull("isVerified", "isVerified",
                                reader)
                    }
                }
                4 -> {
                    loginNotificationType = loginNotificationTypeAdapter.fromJson(reader)
                    if (loginNotificationType == null) {
                        throw Util.unexpectedNull("loginNotificationType",
                                "loginNotificationType", reader)
                    }
                }
                5 -> {
                    mailLanguage = mailLanguageAdapter.fromJson(reader)
                    if (mailLanguage == null) {
                        // Property and JSON key differ here: mailDeviceLanguage is reported
                        // alongside the key mailLanguage.
                        throw Util.unexpectedNull("mailDeviceLanguage",
                                "mailLanguage", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Checked only after the whole object is consumed and in this fixed order, so the first
        // absent key is reported; missing both gender and email reports gender.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (gender == null) {
            throw Util.missingProperty("gender", "gender", reader)
        }
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        }
        if (isVerified == null) {
            throw Util.missingProperty("isVerified", "isVerified", reader)
        }
        if (loginNotificationType == null) {
            throw Util.missingProperty("loginNotificationType", "loginNotificationType",
                    reader)
        }
        if (mailLanguage == null) {
            throw Util.missingProperty("mailDeviceLanguage", "mailLanguage", reader)
        }
        // Arguments are positional and follow the constructor order of UserResponse, from id
        // through mailDeviceLanguage.
        return UserResponse(id, gender, email, isVerified, loginNotificationType,
                mailLanguage)
    }
    override fun toJson(writer: JsonWriter, value: UserResponse?) {
        // Null is rejected; callers needing a nullable response must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("gender")
        stringAdapter.toJson(writer, value.gender)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("isVerified")
        booleanAdapter.toJson(writer, value.isVerified)
        writer.name("loginNotificationType")
        loginNotificationTypeAdapter.toJson(writer, value.loginNotificationType)
        // The key must stay "mailLanguage" so that output can be read back by fromJson at index 5.
        writer.name("mailLanguage")
        mailLanguageAdapter.toJson(writer, value.mailDeviceLanguage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserResponse)"
    }
}
