/*
 * Lists 14 languages under two-letter constant names, each tied to the same display-name string
 * resource as the matching DeviceLanguage constant. Moshi reads and writes them by constant name,
 * such as EN or DE.
 */
package com.sylerix.watch.data.utlis

import androidx.annotation.StringRes
import com.sylerix.watch.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MailLanguage(@StringRes val stringRep: Int) {
    EN(R.string.language_english),
    DE(R.string.language_german),
    NO(R.string.language_norwegian),
    IT(R.string.language_italian),
    SV(R.string.language_swedish),
    FI(R.string.language_finnish),
    DA(R.string.language_danish),
    NL(R.string.language_dutch),
    ES(R.string.language_spanish),
    FR(R.string.language_french),
    PT(R.string.language_portuguese),
    TR(R.string.language_turkish),
    RU(R.string.language_russian),
    AR(R.string.language_arabic),
}
