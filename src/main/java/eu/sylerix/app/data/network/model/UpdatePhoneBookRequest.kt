/*
 * Request body for updating a phone book entry. The phone is sent under the JSON key phoneNumber.
 */
package eu.sylerix.app.data.network.model

import phonebook.PhoneBookEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import common.changedFrom

@JsonClass(generateAdapter = true)
data class UpdatePhoneBookRequest(
	@Json(name = "name")
	val name: String?,

	@Json(name = "phoneNumber")
	val phone: String?
) {

	/**
	 * Builds each field with changedFrom against the previous entry. With no previous entry, the
	 * right-hand value is null.
	 */
	constructor(
		entry: PhoneBookEntry,
		previousPhoneBookEntry: PhoneBookEntry?
	) : this(
		name = entry.name changedFrom previousPhoneBookEntry?.name,
		phone = entry.phoneNumber changedFrom previousPhoneBookEntry?.phoneNumber,
	)
}
