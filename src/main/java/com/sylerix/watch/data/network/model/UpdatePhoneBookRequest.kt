/*
 * Carries a phone book entry update with its JSON keys. The secondary constructor passes each
 * field of the edited entry, together with the same field of the earlier entry, to merge, and
 * always leaves deleteAvatar false.
 */
package com.sylerix.watch.data.network.model

import mergeutils.merge
import android.net.Uri
import phonebook.PhoneBookEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePhoneBookRequest(
    @Json(name = "name") val name: String?,
    @Json(name = "phoneNumber") val phone: String?,
    @Json(name = "avatar") val avatar: Uri?,
    @Json(name = "deleteAvatar") val deleteAvatar: Boolean = false,
) {
    constructor(entry: PhoneBookEntry, other: PhoneBookEntry?) : this(
        name = merge(entry.name, other?.name),
        phone = merge(entry.phone, other?.phone),
        avatar = merge(entry.avatar, other?.avatar),
        deleteAvatar = false,
    )
}
