/*
 * Languages for user mails, keyed by two-letter constants that Moshi reads and writes by name,
 * such as "DE" in the mailLanguage field of UserResponse. stringRep points to the same
 * display-name resources that DeviceLanguage uses, so matching languages show the same labels. It
 * covers fewer languages than DeviceLanguage.
 */
package eu.sylerix.app.data.utlis

import com.sylerix.watch.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MailLanguage(val stringRep: Int) {
    EN(R.string.watchsettings_language_name_english),
    DE(R.string.watchsettings_language_name_german),
    NO(R.string.watchsettings_language_name_norwegian),
    IT(R.string.watchsettings_language_name_italian),
    SV(R.string.watchsettings_language_name_swedish),
    FI(R.string.watchsettings_language_name_finnish),
    DA(R.string.watchsettings_language_name_danish),
    NL(R.string.watchsettings_language_name_dutch),
    ES(R.string.watchsettings_language_name_spanish),
    FR(R.string.watchsettings_language_name_french),
    PT(R.string.watchsettings_language_name_portuguese),
    TR(R.string.watchsettings_language_name_turkish),
    RU(R.string.watchsettings_language_name_russian),
    AR(R.string.watchsettings_language_name_arabic)
}
