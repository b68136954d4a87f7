/*
 * Converts UserResponse to and from a JSON object in which all six fields are required and
 * non-null. fromJson reads keys in any order into nullable locals and rejects an explicit null as
 * soon as it is read. After the object closes it rejects any key that never appeared, and it
 * builds the response only when every local is set. toJson writes all six keys in a fixed order
 * with the same adapters.
 */
package com.sylerix.watch.data.network.model.user

import com.sylerix.watch.data.utlis.LoginNotificationType
import com.sylerix.watch.data.utlis.MailLanguage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
    /**
     * Each index here is the value that selectName returns, and it must stay aligned with the when
     * branches 0 to 5.
     */
    private val options = JsonReader.Options.of(
            "id",
            "gender",
            "email",
            "isVerified",
            "loginNotificationType",
            "mailLanguage"
    )
    /**
     * One adapter serves id, gender and email.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isVerified")
    private val loginNotificationTypeAdapter = moshi.adapter<LoginNotificationType>(
        LoginNotificationType::class.java, emptySet(), "loginNotificationType")
    private val mailLanguageAdapter = moshi.adapter<MailLanguage>(
            MailLanguage::class.java, emptySet(), "mailDeviceLanguage")

    /**
     * A repeated key overwrites the earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): UserResponse {
        var id: String? = null
        var gender: String? = null
        var email: String? = null
        var isVerified: Boolean? = null
        var loginNotificationType: LoginNotificationType? = null
        var mailLanguage: MailLanguage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws the JsonDataException built by
                    // Util.unexpectedNull, which names the property and the JSON key.
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    gender = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gender", "gender", reader)
                }
                2 -> {
                    email = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("email", "email", reader)
                }
                3 -> {
                    isVerified = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isVerified",
                                    "isVerified", reader)
                }
                4 -> {
                    loginNotificationType =
                            loginNotificationTypeAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("loginNotificationType",
                                            "loginNotificationType", reader)
                }
                5 -> {
                    // Errors here name the property mailDeviceLanguage and the JSON key
                    // mailLanguage, which differ.
                    mailLanguage = mailLanguageAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mailDeviceLanguage",
                                    "mailLanguage", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed together with their values and ignored, so they do
                    // not fail the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws through Util.missingProperty. For example, an object
        // with id, gender, email, loginNotificationType and mailLanguage but no isVerified fails
        // on isVerified, even though the other five values were read.
        return UserResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                isVerified = isVerified ?: throw Util.missingProperty("isVerified",
                        "isVerified", reader),
                loginNotificationType = loginNotificationType
                        ?: throw Util.missingProperty("loginNotificationType",
                                "loginNotificationType", reader),
                mailDeviceLanguage = mailLanguage ?: throw Util.missingProperty(
                        "mailDeviceLanguage", "mailLanguage", reader)
        )
    }

    /**
     * Because every property is non-null, each key is always written with a value.
     */
    override fun toJson(writer: JsonWriter, value_: UserResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("isVerified")
        booleanAdapter.toJson(writer, value_.isVerified)
        writer.name("loginNotificationType")
        loginNotificationTypeAdapter.toJson(writer, value_.loginNotificationType)
        writer.name("mailLanguage")
        mailLanguageAdapter.toJson(writer, value_.mailDeviceLanguage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserResponse)"
}
