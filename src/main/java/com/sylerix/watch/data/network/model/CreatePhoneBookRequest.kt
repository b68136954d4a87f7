/*
 * Request body carrying a phone book entry's name and number with a device id; the JSON key
 * phoneNumber holds the phone property.
 */
package com.sylerix.watch.data.network.model

import androidx.annotation.Keep
import phonebook.PhoneBookEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePhoneBookRequest(
    @Json(name = "name")
    val name: String,
    @Json(name = "phoneNumber")
    val phone: String,
    @Json(name = "deviceId")
    val deviceId: String
) {
    @Keep
    constructor(entry: PhoneBookEntry, deviceId: String):this(
        name=entry.name,
        phone = entry.phone,
        deviceId = deviceId
    )
}
