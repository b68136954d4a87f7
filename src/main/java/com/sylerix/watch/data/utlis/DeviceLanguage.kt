/*
 * Lists 17 languages, each tied to a string resource that holds its display name. With
 * generateAdapter set to false, Moshi's built-in enum handling maps each constant to JSON by its
 * name.
 */
package com.sylerix.watch.data.utlis

import androidx.annotation.StringRes
import com.sylerix.watch.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DeviceLanguage(@StringRes val stringRep: Int) {
    ENGLISH(R.string.language_english),
    CHINESE(R.string.language_chinese),
    PORTUGUESE(R.string.language_portuguese),
    SPANISH(R.string.language_spanish),
    GERMAN(R.string.language_german),
    TURKISH(R.string.language_turkish),
    VIETNAMESE(R.string.language_vietnamese),
    RUSSIAN(R.string.language_russian),
    FRENCH(R.string.language_french),
    GREEK(R.string.language_greek),
    ITALIAN(R.string.language_italian),
    SWEDISH(R.string.language_swedish),
    NORWEGIAN(R.string.language_norwegian),
    FINNISH(R.string.language_finnish),
    DANISH(R.string.language_danish),
    DUTCH(R.string.language_dutch),
    ARABIC(R.string.language_arabic),
}
