/*
 * Converts UpdateUserRequest to and from a JSON object with four optional keys. Reading fills
 * local nullable values by key index and skips unknown keys. It builds the request even when keys
 * are absent, leaving those properties null. Writing names all four keys in a fixed order and
 * passes null fields to the nullable adapters, so the writer's null settings decide how they
 * appear. The JSON key "mailLanguage" maps to the property mailDeviceLanguage in both directions.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import eu.sylerix.app.data.utlis.LoginNotificationType
import eu.sylerix.app.data.utlis.MailLanguage

class UpdateUserRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateUserRequest>() {
    /**
     * Key order fixes the indexes selectName returns: gender 0, email 1, loginNotificationType 2,
     * mailLanguage 3. Any reordering must be matched in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gender", "email", "loginNotificationType",
        "mailLanguage"
    )
    /**
     * One String adapter serves both gender and email.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "gender")
    private val nullableLoginNotificationTypeAdapter:
        JsonAdapter<LoginNotificationType?> =
        moshi.adapter(LoginNotificationType::class.java, emptySet(),
            "loginNotificationType")
    private val nullableMailLanguageAdapter: JsonAdapter<MailLanguage?> =
        moshi.adapter(MailLanguage::class.java, emptySet(), "mailDeviceLanguage")
    override fun fromJson(reader: JsonReader): UpdateUserRequest {
        var gender: String? = null
        var email: String? = null
        var loginNotificationType: LoginNotificationType? = null
        var mailLanguage: MailLanguage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each matched key overwrites its local value, so if a key appears twice, the last
            // value wins.
            when (reader.selectName(options)) {
                0 -> gender = nullableStringAdapter.fromJson(reader)
                1 -> email = nullableStringAdapter.fromJson(reader)
                2 -> loginNotificationType =
                    nullableLoginNotificationTypeAdapter.fromJson(reader)
                3 -> mailLanguage = nullableMailLanguageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the JSON stay null, so an empty object {} yields a request with all
        // four properties null.
        return UpdateUserRequest(
            gender = gender,
            email = email,
            loginNotificationType = loginNotificationType,
            mailDeviceLanguage = mailLanguage
        )
    }
    override fun toJson(writer: JsonWriter, value: UpdateUserRequest?) {
        // A null request is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("loginNotificationType")
        nullableLoginNotificationTypeAdapter.toJson(writer, value.loginNotificationType)
        // Written under "mailLanguage" to match the key read at index 3, not the property name.
        writer.name("mailLanguage")
        nullableMailLanguageAdapter.toJson(writer, value.mailDeviceLanguage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateUserRequest)"
    }
}
