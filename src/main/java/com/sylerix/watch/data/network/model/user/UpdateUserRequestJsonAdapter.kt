/*
 * Converts UpdateUserRequest to and from a JSON object whose four fields may all be null. Reading
 * fills locals from the keys it recognizes and builds the request once the object closes. Writing
 * emits the same four keys in a fixed order, using the same per-type adapters that reading uses.
 */
package com.sylerix.watch.data.network.model.user

import com.sylerix.watch.data.utlis.LoginNotificationType
import com.sylerix.watch.data.utlis.MailLanguage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateUserRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateUserRequest>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gender",
        "email",
        "loginNotificationType",
        "mailLanguage",
    )
    /**
     * Shared by gender and email, since both are nullable strings.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "gender",
    )
    private val nullableLoginNotificationTypeAdapter =
        moshi.adapter<LoginNotificationType?>(
            LoginNotificationType::class.java,
            emptySet(),
            "loginNotificationType",
        )
    private val nullableMailLanguageAdapter =
        moshi.adapter<MailLanguage?>(MailLanguage::class.java, emptySet(), "mailDeviceLanguage")

    /**
     * A missing key and an explicit null both leave the field null, and if a key repeats, the last
     * value wins.
     */
    override fun fromJson(reader: JsonReader): UpdateUserRequest {
        var gender: String? = null
        var email: String? = null
        var loginNotificationType: LoginNotificationType? = null
        var mailLanguage: MailLanguage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gender = nullableStringAdapter.fromJson(reader)
                1 -> email = nullableStringAdapter.fromJson(reader)
                2 -> loginNotificationType = nullableLoginNotificationTypeAdapter.fromJson(reader)
                3 -> mailLanguage = nullableMailLanguageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The JSON key mailLanguage fills the mailDeviceLanguage property, so the two names must
        // be changed together.
        return UpdateUserRequest(
            gender = gender,
            email = email,
            loginNotificationType = loginNotificationType,
            mailDeviceLanguage = mailLanguage,
        )
    }

    /**
     * Null fields are passed to the adapters as null, and whether they then appear as null or are
     * dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UpdateUserRequest?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("loginNotificationType")
        nullableLoginNotificationTypeAdapter.toJson(writer, value_.loginNotificationType)
        writer.name("mailLanguage")
        nullableMailLanguageAdapter.toJson(writer, value_.mailDeviceLanguage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateUserRequest)"
}
