/*
 * Lists the device languages, each holding in stringRep the Android string resource id of its
 * display name. Moshi reads and writes the constants by name, so stringRep never goes into JSON.
 * Adding a language requires a matching string resource.
 */
package eu.sylerix.app.data.utlis

import com.sylerix.watch.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DeviceLanguage(val stringRep: Int) {
    ENGLISH(R.string.watchsettings_language_name_english),
    CHINESE(R.string.watchsettings_language_name_chinese),
    PORTUGUESE(R.string.watchsettings_language_name_portuguese),
    SPANISH(R.string.watchsettings_language_name_spanish),
    GERMAN(R.string.watchsettings_language_name_german),
    TURKISH(R.string.watchsettings_language_name_turkish),
    VIETNAMESE(R.string.watchsettings_language_name_vietnamese),
    RUSSIAN(R.string.watchsettings_language_name_russian),
    FRENCH(R.string.watchsettings_language_name_french),
    GREEK(R.string.watchsettings_language_name_greek),
    ITALIAN(R.string.watchsettings_language_name_italian),
    SWEDISH(R.string.watchsettings_language_name_swedish),
    NORWEGIAN(R.string.watchsettings_language_name_norwegian),
    FINNISH(R.string.watchsettings_language_name_finnish),
    DANISH(R.string.watchsettings_language_name_danish),
    DUTCH(R.string.watchsettings_language_name_dutch),
    ARABIC(R.string.watchsettings_language_name_arabic)
}
